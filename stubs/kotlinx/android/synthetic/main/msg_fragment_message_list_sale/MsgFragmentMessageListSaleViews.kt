// Small working replacement for the view accessors Kotlin Android Extensions would generate for
// layout msg_fragment_message_list_sale (the plugin is not used here): each finds its view by the same id
// in the fragment's view.
package kotlinx.android.synthetic.main.msg_fragment_message_list_sale

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import com.lorvafen.azb.R

val Fragment.tab_layout: TabLayout get() = view!!.findViewById<TabLayout>(R.id.tab_layout)!!
val Fragment.iv_red_1: View get() = view!!.findViewById<View>(R.id.iv_red_1)!!
val Fragment.iv_red_2: View get() = view!!.findViewById<View>(R.id.iv_red_2)!!
val Fragment.view_pager: ViewPager get() = view!!.findViewById<ViewPager>(R.id.view_pager)!!
