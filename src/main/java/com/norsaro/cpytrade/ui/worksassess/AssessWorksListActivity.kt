/*
 * Shows the works list layout, with no further setup, data or event handling.
 */
package com.norsaro.cpytrade.ui.worksassess

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.norsaro.cpytrade.R

class AssessWorksListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_assess_works_list)
    }
}
