// Small working replacement for the view accessors Kotlin Android Extensions would generate for
// layout trade_code_verify_alert_layout (the plugin is not used here): each finds its view by the same id.
package kotlinx.android.synthetic.main.trade_code_verify_alert_layout

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.lorvafen.azb.R

val Activity.main: ScrollView get() = findViewById<ScrollView>(R.id.main)!!
val Activity.scroll: LinearLayout get() = findViewById<LinearLayout>(R.id.scroll)!!
val Activity.close: ImageView get() = findViewById<ImageView>(R.id.close)!!
val Activity.send_code: TextView get() = findViewById<TextView>(R.id.send_code)!!
val Activity.psw_ll: LinearLayout get() = findViewById<LinearLayout>(R.id.psw_ll)!!
