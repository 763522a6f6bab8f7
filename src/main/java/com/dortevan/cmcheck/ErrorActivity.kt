package com.dortevan.cmcheck

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

class ErrorActivity : Activity() {
    /**
     * Shows the stack trace that CrashHandler hands over in the extra "error".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val textView = TextView(this)
        textView.text = intent.getStringExtra("error")
        setContentView(textView)
    }
}
