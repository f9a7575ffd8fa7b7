package com.melreren.asifali.network

/**
 * Base addresses readable anywhere but assignable only within PublicUrls.
 */
class PublicUrls {
    companion object {
        var url = "https://app.example/api/"
            private set
        var imurl = "https://app.example/assets/uploads/"
            private set
        var weburl = "https://app.example/frontend/mini_web/"
            private set
    }
}
