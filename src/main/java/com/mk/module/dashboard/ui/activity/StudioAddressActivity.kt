/*
 * Lets the user choose a region from a three-level cascading picker built from province.json, type
 * a detailed address, and return both joined as the "address" extra with RESULT_OK. onResume calls
 * initData, which parses the JSON through parseData into options1Items and then fills
 * options2Items and options3Items with city and area names. showPickerView reads all three lists
 * with the same province and city positions, so their outer lists must stay in the same order. The
 * keyboard is hidden whenever the screen finishes.
 */
package com.mk.module.dashboard.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.google.gson.Gson
import com.hp.marykay.BaseActivity
import com.hp.marykay.utils.AppUtils
import com.mk.module.dashboard.R
import com.mk.module.dashboard.databinding.ActivityStudioAddressBinding
import com.mk.module.dashboard.model.JsonBean
import com.mk.module.dashboard.util.GetJsonDataUtil
import org.json.JSONArray

@Route(path = "/dash/StudioAddressActivity")
class StudioAddressActivity : BaseActivity() {
    private lateinit var binding: ActivityStudioAddressBinding
    private var options1Items: ArrayList<JsonBean> = ArrayList()
    private var options2Items = java.util.ArrayList<java.util.ArrayList<String>>()
    private var options3Items = java.util.ArrayList<java.util.ArrayList<java.util.ArrayList<String>>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStudioAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pushes the title bar down by the status bar height so its contents sit below the status
        // bar.
        findViewById<View>(R.id.title_bar).setPadding(0, AppUtils.getstatusBarHeight(), 0, 0)
        initView(true)
    }

    /**
     * Back finishes the screen directly and consumes the event, so no result is set and the caller
     * sees a cancel.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initActionBar() {
    }

    override fun initWidget() {

    }

    override fun initListener() {
        binding.titleBar.imgBack.setOnClickListener { finish() }
        // The keyboard is hidden first so it does not cover the picker.
        binding.tvSelect?.setOnClickListener({
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                binding.edAddressInfo?.windowToken,
                0
            )
            showPickerView()
        })
        // The title bar's tvShare view acts as the confirm button.
        binding.titleBar.tvShare.setOnClickListener({
            var select = binding.tvSelect?.text.toString()
            var edit = binding.edAddressInfo?.text.toString()
            // "请选择" is the placeholder text, so it counts as no region chosen.
            if (TextUtils.isEmpty(select) || "请选择" == select) {
                Toast.makeText(this, "请选择地区", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(edit)) {
                Toast.makeText(this, "请输入详细地址", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            var intent = Intent()
            // Region and detail are joined with no separator, so region "AB" and detail "Road 1"
            // give "ABRoad 1".
            select += edit
            intent.putExtra("address", select)
            setResult(Activity.RESULT_OK, intent)
            finish()
        })
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    /**
     * Each province adds one entry to options2Items and one to options3Items, keeping index i of
     * every list on the same province.
     */
    private fun initData() {
        var options2d: ArrayList<JsonBean> = parseData(GetJsonDataUtil().getJson(this, "province.json"));
        options1Items = options2d
        for (i in options1Items.indices) {
            val citys = java.util.ArrayList<String>()
            val areas = java.util.ArrayList<java.util.ArrayList<String>>()
            // A null cityList gives zero cities, so the province gets empty city and area lists.
            for (j in 0 until (options1Items.get(i).cityList?.size ?: 0)) {
                options1Items.get(i).cityList?.get(j)?.name?.let { citys.add(it) }
                val area = java.util.ArrayList<String>()
                // A null or empty area list becomes a single "", so the third column still has one
                // row and the chosen area adds nothing to the address.
                if (options1Items.get(i).cityList?.get(j)?.area == null) {
                    area.add("")
                } else {
                    if (options1Items.get(i).cityList?.get(j)?.area?.size == 0) {
                        area.add("")
                    } else {
                        options1Items.get(i).cityList?.get(j)?.area?.let { area.addAll(it) }
                    }
                }
                areas.add(area)
            }
            options2Items.add(citys)
            options3Items.add(areas)
        }
    }

    /**
     * Converts each JSON object in the array to a JsonBean. If parsing fails, it returns the beans
     * read so far, which may be none.
     */
    fun parseData(result: String): ArrayList<JsonBean> {//Gson 解析
        val detail: java.util.ArrayList<JsonBean> = java.util.ArrayList()
        try {
            val data = JSONArray(result)
            val gson = Gson()
            for (i in 0 until data.length()) {
                // optJSONObject returns null for elements that are not objects, so those elements
                // are skipped.
                if (data.optJSONObject(i) != null) {
                    val entity: JsonBean = gson.fromJson( data.optJSONObject(i).toString(),JsonBean::class.java )
                    detail.add(entity)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return detail
    }


    private fun showPickerView() {

        var pvOptions = OptionsPickerBuilder(
            this
        ) { options1, option2, options3, v ->
            //返回的分别是三个级别的选中位置
            var op = options1Items.get(options1).pickerViewText.toString()
            // If the city name equals the province name, the city is dropped. For example,
            // province "X", city "X" and area "Y" give "XY" instead of "XXY".
            var op2 = options2Items.get(options1)[option2]
            if (op == op2) {
                op2 = ""
            }
            var address = op + op2 + options3Items.get(options1).get(option2).get(
                options3
            )
            binding.tvSelect?.setText(address)
            binding.tvSelect.setTextColor(resources.getColor(R.color.color_333333))
            // Focus moves to the detail field and the keyboard is forced open, so the user can
            // type straight after choosing.
            binding.edAddressInfo?.requestFocus()
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(binding.edAddressInfo, InputMethodManager.SHOW_FORCED)

        }.setDividerColor(resources.getColor(R.color.cl_dddddd))
            .setTextColorCenter(Color.BLACK)
            .setCancelText(resources.getString(R.string.address_cancel))
            .setCancelColor(resources.getColor(R.color.color_999999))
            .setSubmitText(resources.getString(R.string.address_ok))
            .setSubmitColor(resources.getColor(R.color.color_999999))
            .setContentTextSize(18)
            .build<Any>()
        // The casts only satisfy the picker's generic signature; the same list objects are passed
        // through.
        pvOptions.setPicker(options1Items as List<Nothing?>?, options2Items as MutableList<MutableList<Nothing?>?>?, options3Items as MutableList<MutableList<MutableList<Nothing?>?>?>?)
        pvOptions.show()
    }

    /**
     * Hides the keyboard using the detail field's window token, so it does not stay open after the
     * screen closes.
     */
    override fun finish() {
        super.finish()
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            binding.edAddressInfo?.windowToken,
            0
        )
    }
}
