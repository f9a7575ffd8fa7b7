package com.melreren.asifali.network

/**
 * Base addresses readable anywhere but assignable only within PublicUrls.
 */
class PublicUrls {
    companion object {
        // The system property asifali.server points the API and its uploads at another server
        var url = System.getProperty("asifali.server") ?: "https://app.example/api/"
            private set
        var imurl = System.getProperty("asifali.server")?.plus("uploads/") ?: "https://app.example/assets/uploads/"
            private set
        var weburl = "https://app.example/frontend/mini_web/"
            private set
    }
}
