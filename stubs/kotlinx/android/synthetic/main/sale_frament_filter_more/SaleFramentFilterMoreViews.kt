// Small working replacement for the view accessors Kotlin Android Extensions would generate for
// layout sale_frament_filter_more (the plugin is not used here): each finds its view by the same id
// in the fragment's view.
package kotlinx.android.synthetic.main.sale_frament_filter_more

import android.support.v4.app.Fragment
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.TextView
import com.lorvafen.azb.R

/**
 * Each access here calls findViewById again and throws if the fragment has no view or the id is
 * missing. Kotlin Android Extensions caches found views and yields null in those cases.
 */
val Fragment.ed_input_house_name: EditText get() = view!!.findViewById<EditText>(R.id.ed_input_house_name)!!
val Fragment.tv_phone: TextView get() = view!!.findViewById<TextView>(R.id.tv_phone)!!
val Fragment.ed_input_house_phone: EditText get() = view!!.findViewById<EditText>(R.id.ed_input_house_phone)!!
val Fragment.tv_time: TextView get() = view!!.findViewById<TextView>(R.id.tv_time)!!
val Fragment.gv_time: GridLayout get() = view!!.findViewById<GridLayout>(R.id.gv_time)!!
val Fragment.cb_time_all: CheckBox get() = view!!.findViewById<CheckBox>(R.id.cb_time_all)!!
val Fragment.cb_time_2: CheckBox get() = view!!.findViewById<CheckBox>(R.id.cb_time_2)!!
val Fragment.cb_time_3: CheckBox get() = view!!.findViewById<CheckBox>(R.id.cb_time_3)!!
val Fragment.fl_time_start: FrameLayout get() = view!!.findViewById<FrameLayout>(R.id.fl_time_start)!!
val Fragment.tv_start: TextView get() = view!!.findViewById<TextView>(R.id.tv_start)!!
val Fragment.fl_time_end: FrameLayout get() = view!!.findViewById<FrameLayout>(R.id.fl_time_end)!!
val Fragment.tv_end: TextView get() = view!!.findViewById<TextView>(R.id.tv_end)!!
val Fragment.btn_clear: Button get() = view!!.findViewById<Button>(R.id.btn_clear)!!
val Fragment.btn_confirm: Button get() = view!!.findViewById<Button>(R.id.btn_confirm)!!
