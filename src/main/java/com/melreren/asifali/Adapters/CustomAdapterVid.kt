package com.melreren.asifali.Adapters

/**
 * Youtube_Activity names this as the type of an adapter field it never sets.
 */
class CustomAdapterVid
