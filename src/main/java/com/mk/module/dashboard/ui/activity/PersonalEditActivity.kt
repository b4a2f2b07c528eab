/*
 * Edits a personal electronic business card: it gets card data from a routed extra or fetches it
 * through the view model, lets the user change the background, head image, tags, signature,
 * nickname, level switch, phone, work address, province/city/district address and a QR code image,
 * and saves through the view model. One click listener dispatches on view id, and onActivityResult
 * handles the screens launched with request codes 101, 1001, 1002 and 1005. The province data from
 * assets is parsed into three parallel lists that the options picker indexes together. The isGuide
 * flag switches between the edit view and a guide view. Leaving asks the view model to compare the
 * card with the head and QR URLs captured in onCreate, and it offers to save if they differ.
 */
package com.mk.module.dashboard.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View

import androidx.databinding.DataBindingUtil

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.google.gson.Gson
import com.hp.marykay.BaseActivity
import com.hp.marykay.model.dashboard.ECardResponse
import com.hp.marykay.ui.dialog.TipsDialog
import com.hp.marykay.utils.AppUtils
import com.hp.marykay.utils.GlideUtil
import com.hp.marykay.utils.UpLoadFileToS3
import com.mk.module.dashboard.R
import com.mk.module.dashboard.databinding.ActivityPersonalEditBinding
import com.mk.module.dashboard.dialog.TagEditDialog
import com.mk.module.dashboard.model.JsonBean
import com.mk.module.dashboard.util.GetJsonDataUtil
import com.mk.module.dashboard.viewmodel.PersonalEditActivityViewModel
import com.shinetech.photoselector.core.PSManager
import com.shinetech.photoselector.ui.ImageSelectorActivity
import com.shinetech.photoselector.util.ImageUtil

import java.io.File
import java.util.ArrayList

import org.json.JSONArray

/**
 * ARouter opens this activity through this path, and the autowired extras below are matched by
 * their names.
 */
@Route(path = "/dash/PersonalEditActivity")
class PersonalEditActivity : BaseActivity() {
    /**
     * Created directly in onCreate, not through a provider. It receives the binding and this
     * activity as context and writes into the views itself.
     */
    var mViewModel: PersonalEditActivityViewModel? = null;
    /**
     * Filled by ARouter.inject in onCreate. When it is null, onCreate fetches the card through the
     * view model instead.
     */
    @Autowired(name = "ECardResponse")
    @JvmField
    var eCardResponse: ECardResponse? = null;
    @Autowired(name = "address")
    @JvmField
    var address: String? = null;

    /**
     * Kept as a string and passed unchanged to the view model's setJsEdit.
     */
    @Autowired(name = "isJsEdit")
    @JvmField
    var isJsEdit: String? = null;

    var mBinding: ActivityPersonalEditBinding? = null;
    /**
     * True while the guide view replaces the edit view. The back key and the back image then
     * return to the edit view instead of leaving, and onResume re-applies the guide layout.
     */
    private var isGuide: Boolean = false;
    /**
     * Holds the QR code URL of the card passed in, and compare uses it to detect unsaved changes.
     * It stays null when no card was passed.
     */
    var wxQRCodeUrl: String? = null;

    /**
     * Holds the head image URL of the card passed in, which compare checks in the same way as
     * wxQRCodeUrl.
     */
    var headImg: String? = null;
    override fun initActionBar() {
    }

    /**
     * Every clickable view shares the single click listener. The phone field gets a formatter
     * instead.
     */
    override fun initListener() {
        mBinding?.bgContent?.setOnClickListener(click)
        mBinding?.headContent?.setOnClickListener(click)
        mBinding?.btnNewTag?.setOnClickListener(click)
        mBinding?.signContent?.setOnClickListener(click)
        mBinding?.nickContent?.setOnClickListener(click)
        mBinding?.cbLevel?.setOnClickListener(click)
        mBinding?.imgBack?.setOnClickListener(click)
        mBinding?.tvPhone?.addTextChangedListener(TextWatcherImpl());
        mBinding?.tvAddress?.setOnClickListener(click)
        mBinding?.tvAddressDetail?.setOnClickListener(click)
        mBinding?.btnSave?.setOnClickListener(click)
        mBinding?.imgWorkDelete?.setOnClickListener(click)
        mBinding?.imgAddressDelete?.setOnClickListener(click)
        mBinding?.lnWxCode?.setOnClickListener(click)
    }

    override fun initWidget() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any of the autowired fields are read below, or they would still be null.
        ARouter.getInstance().inject(this)
        mBinding = DataBindingUtil.setContentView<ActivityPersonalEditBinding>(this, R.layout.activity_personal_edit)
        mBinding?.acContent?.setPadding(0, AppUtils.getstatusBarHeight(), 0, 0)
        mViewModel = PersonalEditActivityViewModel()
        // The binding and the context are handed over before initView and the data load, because
        // the view model fills views from them.
        mViewModel?.setMBinding(mBinding)
        mViewModel?.mContext = this
        initView(true)
        mViewModel?.setJsEdit(isJsEdit);
        // With no card passed, the card is fetched. Otherwise the passed card is used directly,
        // its tags are loaded and its data is shown.
        if (eCardResponse == null)
            mViewModel?.getDashboardECard(true, this)
        else {
            mViewModel?.setCardInfo(eCardResponse);
            mViewModel?.getTags(this);
            mViewModel?.setData();
        }
        wxQRCodeUrl = eCardResponse?.ecardBaseInfo?.wxQRCodeUrl;
        headImg = eCardResponse?.ecardBaseInfo?.headImageUrl;
        // Builds the address picker lists synchronously from the asset file before any picker can
        // open.
        initData();
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                101 -> {
                    // The placeholder "请选择" or an empty address keeps the previous work address
                    // unchanged.
                    if ("请选择".equals(data?.getStringExtra("address")) || TextUtils.isEmpty(data?.getStringExtra("address")))
                        return;
                    val address = data?.getStringExtra("address");
                    mBinding?.tvAddress?.text = address
                    mBinding?.imgWorkDelete?.visibility = View.VISIBLE
                }
                1001 -> {
                    mViewModel?.cardInfo?.ecardBaseInfo?.backGroundTemplateId = data?.getStringExtra("id");
                    if (data != null) {
                        // The background arrives as an int drawable resource id, with 0 as the
                        // default when the extra is missing.
                        var url = data.getIntExtra("url", 0);
                        mBinding?.ivHeadBg?.setImageResource(url);
                    }
                }
                1002 -> {
                    // The photo selector leaves its picks in PSManager, and only the first photo
                    // is used.
                    if (PSManager.getInstance().photos.size > 0) {
                        val photoItem = PSManager.getInstance().photos.get(0)
                        UpLoadFileToS3(this, null, File(photoItem.path), object : UpLoadFileToS3.UploadFileListener {
                            override fun onSuccess(url: String?, key: String?) {
                                // Posting through ivHead runs the card and view update on the UI
                                // thread. The new URL is stored for saving, while the image shown
                                // comes from the local file path.
                                mBinding?.ivHead?.post {
                                    mViewModel?.cardInfo?.ecardBaseInfo?.headImageUrl = url;
                                    GlideUtil.loadResource(this@PersonalEditActivity, mBinding?.ivHead, photoItem.path)
                                }
                            }

                            override fun onError(e: Throwable?) {
                            }

                            override fun onProgress(progress: Long) {
                            }

                        })
                    }
                }
                1005 -> {
                    if (PSManager.getInstance().photos.size > 0) {
                        // The layout leaves guide mode as soon as a photo is picked, before the
                        // upload finishes.
                        mBinding?.guideView?.visibility = View.GONE
                        mBinding?.tvTitle?.text = resources.getString(R.string.edit_business_card)
                        mBinding?.editView?.visibility = View.VISIBLE
                        mBinding?.btnSave?.visibility = View.VISIBLE
                        isGuide = false
                        val photoItem = PSManager.getInstance().photos.get(0)
                        var bit = BitmapFactory.decodeFile(photoItem.path)
                        // The picked image is decoded, passed through ImageUtil.scaleSize and
                        // written as a JPEG at quality 90 under a timestamped name, and that file
                        // is what gets uploaded.
                        var path = ImageUtil.bitmap2File(this, ImageUtil.scaleSize(bit, 0, 0), System.currentTimeMillis().toString() + "_code.jpg", 90)
                        UpLoadFileToS3(this, null, File(path), object : UpLoadFileToS3.UploadFileListener {
                            override fun onSuccess(url: String?, key: String?) {
                                mBinding?.ivHead?.post {
                                    // The uploaded URL becomes the card's QR code URL. The
                                    // placeholder text is hidden and the local image is shown in
                                    // its place.
                                    mViewModel?.cardInfo?.ecardBaseInfo?.wxQRCodeUrl = url;
                                    mBinding?.tvWxCode?.visibility = View.INVISIBLE
                                    mBinding?.imgCode?.visibility = View.VISIBLE
                                    GlideUtil.loadResource(this@PersonalEditActivity, mBinding?.imgCode, photoItem.path)
                                }
                            }

                            override fun onError(e: Throwable?) {
                            }

                            override fun onProgress(progress: Long) {
                            }

                        })

                    }
                }
            }
        }
    }


    /**
     * The three lists are parallel. options2Items[i] holds the city names of province i, and
     * options3Items[i][c] holds the district list of city c in that province.
     */
    private var options1Items: ArrayList<JsonBean> = ArrayList()
    private val options2Items = ArrayList<ArrayList<String>>()
    private val options3Items = ArrayList<ArrayList<ArrayList<String>>>()
    /**
     * Used as the separator when the phone number is grouped.
     */
    private var addString = "-"
    private fun initData() {
        val jsonData = GetJsonDataUtil().getJson(this, "province.json")//获取assets目录下的json文件数据
        val jsonBean = parseData(jsonData)//用Gson 转成实体
        options1Items = jsonBean//添加省份数据
        val size = jsonBean.size
        for (i in 0 until size) {//遍历省份
            val cityList = ArrayList<String>()//该省的城市列表（第二级）
            val province_AreaList = ArrayList<ArrayList<String>>() //该省的所有地区列表（第三极）
            val CityList = jsonBean[i].cityList
            // A null city list counts as zero cities, but the province still gets its own entries
            // in both lists, so the indexes stay aligned.
            val length = CityList?.size ?: 0
            for (c in 0 until length) {//遍历该省份的所有城市
                val CityName = CityList!![c].name
                CityName?.let {
                    cityList.add(it)//添加城市
                }
                val city_AreaList = ArrayList<String>()//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                val area = CityList[c].area
                area?.let {
                    // An empty district list becomes a single "" entry, and a null one does too
                    // through the elvis branch below, so the picker never meets a missing third
                    // level.
                    if (CityList[c].area?.size == 0) {
                        city_AreaList.add("")
                    } else {
                        val area1 = CityList[c].area
                        area1?.let { list ->
                            if (c == 0) {
                                city_AreaList.add("-请选择-")
                            }
                            city_AreaList.addAll(list)
                        }

                    }
                } ?: city_AreaList.add("")

                province_AreaList.add(city_AreaList)//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(cityList)
            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList)
        }

    }

    /**
     * Parses each element of the JSON array through its string form into a JsonBean. If parsing
     * fails, the exception is printed and the beans parsed so far are returned, which may be an
     * empty list.
     */
    fun parseData(result: String): ArrayList<JsonBean> {//Gson 解析
        val detail = ArrayList<JsonBean>()
        try {
            val data = JSONArray(result)
            val gson = Gson()
            for (i in 0 until data.length()) {
                val entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean::class.java)
                detail.add(entity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return detail
    }

    private fun showPickerView() {// 弹出选择器
        // The callback receives the picked index for each of the three levels, and the same
        // indexes select the province, city and district from the parallel lists.
        val pvOptions = OptionsPickerBuilder(this, { options1, option2, options3, v ->
            mViewModel?.addressInfoP = options1Items[options1].pickerViewText.toString();
            mViewModel?.addressInfoCity = options2Items[options1][option2]
            if (!TextUtils.isEmpty(mViewModel?.addressInfoP)) {
                mBinding?.imgAddressDelete?.visibility = View.VISIBLE
            } else {
                mBinding?.imgAddressDelete?.visibility = View.GONE

            }
            //返回的分别是三个级别的选中位置
            if ("-请选择-".equals(options3Items[options1][option2][options3])) {
                mViewModel?.addressInfoCounty = "";
            } else {
                mViewModel?.addressInfoCounty = options3Items[options1][option2][options3]
            }
            val tx: String = options1Items[options1].pickerViewText.toString()
            val tx2: String = options2Items[options1][option2]
            // When the province name equals the city name, it is shown once. For example,
            // "A"/"A"/"X" shows "A X", and "P"/"C"/"X" shows "P C X". An empty district is left
            // out.
            if (tx == tx2) {
                if (!TextUtils.isEmpty(mViewModel?.addressInfoCounty))
                mBinding?.tvAddressDetail?.text = tx + " " + mViewModel?.addressInfoCounty;
                else
                    mBinding?.tvAddressDetail?.text = tx;
            } else {
                if (!TextUtils.isEmpty(mViewModel?.addressInfoCounty))
                mBinding?.tvAddressDetail?.text = tx + " " + tx2 + " " + mViewModel?.addressInfoCounty;
                else
                    mBinding?.tvAddressDetail?.text = tx + " " + tx2
            }
            mBinding?.tvAddressDetail?.setTextColor(resources.getColor(R.color.color_333333))
        })
            .setDividerColor(resources.getColor(R.color.cl_dddddd))
            .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
            .setCancelText(resources.getString(R.string.address_cancel))
            .setCancelColor(resources.getColor(R.color.color_999999))
            .setSubmitText(resources.getString(R.string.address_ok))
            .setSubmitColor(resources.getColor(R.color.color_999999))
            .setContentTextSize(18)
            .build<Any>()

        pvOptions.setPicker(options1Items, options2Items, options3Items)//三级选择器
        pvOptions.show()
    }

    /**
     * Turns the phone grouping in TextWatcherImpl on or off.
     */
    var isTel: Boolean = true;

    inner class TextWatcherImpl : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            // setText inside this callback fires onTextChanged again. isRun makes that nested call
            // reset the flag and return, so the formatting runs once for each user edit.
            if (isRun) {
                isRun = false
                return
            }

            isRun = true

            if (isTel) {
                try {
                    // Dashes are stripped and then re-added after the 3rd and 7th digits. For
                    // example, "13812345678" (11 digits) becomes "138-" then "138-1234-" then
                    // "138-1234-5678", "1381" becomes "138-1" and "138" stays "138".
                    val temp = s.toString().replace("-", "")
                    val len = temp.length
                    var res = ""
                    var offset = 0
                    if (3 < len) {
                        res = temp.substring(offset, 3) + addString
                        offset = 3
                    }
                    if (3 + 4 < len) {
                        res += temp.substring(3, 3 + 4) + addString
                        offset = 3 + 4
                    }
                    res += temp.substring(offset, temp.length)
                    mBinding?.tvPhone?.setText(res)
                    // The cursor moves to the end, because replacing the text would otherwise
                    // reset its position.
                    mBinding?.tvPhone?.setSelection(res.length)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // If formatting throws, the field is cleared.
                    mBinding?.tvPhone?.setText("")
                }

            }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    private var isRun = false

    /**
     * The back key follows the same steps as the back image in the click listener.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isGuide) {
                mBinding?.editView?.visibility = View.VISIBLE
                mBinding?.guideView?.visibility = View.GONE
                mBinding?.tvTitle?.text = resources.getString(R.string.edit_business_card)
                mBinding?.btnSave?.visibility = View.VISIBLE
                isGuide = false
            } else {
                // Only a false result from compare, meaning the card changed, shows the dialog. A
                // true result, or a null one when there is no view model, finishes right away.
                if (mViewModel?.compare(mViewModel?.ecardBean, wxQRCodeUrl, headImg) == false) {
                    var tipsDialog: Dialog? = null
                    // tipsDialog is declared before it is assigned so the button lambdas can refer
                    // to it and dismiss it.
                    tipsDialog = TipsDialog.Builder(this)
                            .setCancelButton(R.string.back) { _, _ ->
                                tipsDialog?.dismiss()
                                finish()
                            }
                            .setConfirmButton(R.string.save_msg) { _, _ ->
                                mViewModel?.saveInfo(mViewModel?.addressInfoP, mViewModel?.addressInfoCity, mViewModel?.addressInfoCounty, this);
                                tipsDialog?.dismiss()
                            }
                            .setMessage(R.string.cancel_message)
                            .setTitle(R.string.dialog_tip)
                            .create()
                    tipsDialog?.show()
                } else
                finish()
            }
            // Returning true consumes the back key, so the default finish does not run.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun onResume() {
        super.onResume()
        println("onResume=11")
        // Android delivers onActivityResult before onResume. A successful 1005 result has already
        // cleared isGuide, so the guide layout is re-applied only if the user came back without
        // picking a photo.
        if (isGuide) {
            mBinding?.guideView?.visibility = View.VISIBLE
            mBinding?.tvTitle?.text = resources.getString(R.string.person_guide)
            mBinding?.editView?.visibility = View.GONE
            mBinding?.btnSave?.visibility = View.GONE
        }

    }

    /**
     * Dispatches all clicks on the page by view id, and each branch launches a screen, opens a
     * dialog or switches the layout.
     */
    var click = View.OnClickListener { v ->
        when (v.id) {
            R.id.bg_content -> {
                // The current template id is passed so the background picker has it. Its result
                // comes back under 1001.
                ARouter.getInstance().build("/dash/HeadBgSelectActivity").withString("id", mViewModel?.cardInfo?.ecardBaseInfo?.backGroundTemplateId).navigation(this, 1001)
            }
            R.id.head_content -> {
                // The head image selection returns under request code 1002 and is read from
                // PSManager.
                ImageSelectorActivity.composePostNavToMedia(this, 1, 1002, true, 1)
            }
            R.id.btn_new_tag -> {
                // On close, the dialog's view tag holds the entered text, which is added at index
                // tagList.size, the end of the list. The soft keyboard is hidden afterwards.
                var builder = TagEditDialog.Builder(this, 1);
                builder.create()
                builder.setCloseClick {
                    if (it.tag is String) {
                        var str = it.tag as String;
                        mViewModel?.addTag(str, mViewModel?.tagList?.size);
                    }
                    mViewModel?.hideInput(it.windowToken);
                }
            }
            R.id.sign_content -> {
                var builder = TagEditDialog.Builder(this, 2);
                builder.create()
                // The dialog is prefilled with the current signature, and its text replaces the
                // signature only when the tag is a String.
                builder.mBinding?.txtContent?.text = mBinding?.tvSign?.text
                builder.setCloseClick {
                    if (it.tag is String) {
                        mBinding?.tvSign?.text = it.tag as String;
                    }
                    mViewModel?.hideInput(it.windowToken);
                }
            }
            R.id.nick_content -> {
                var builder = TagEditDialog.Builder(this, 3);
                builder.create()
                // The nickname dialog works the same way, prefilled with the current nickname.
                builder.mBinding?.txtContent?.text = mBinding?.tvNick?.text
                builder.setCloseClick {
                    if (it.tag is String) {
                        mBinding?.tvNick?.text = it.tag as String;
                    }
                    mViewModel?.hideInput(it.windowToken);
                }
            }
            R.id.cb_level -> {

                // A null switch value leaves both the flag and the icon unchanged. Otherwise the
                // flag is flipped, and switch_h is shown when it is now on.
                var b = mViewModel?.cardInfo?.ecardBaseInfo?.isLevelSwitcher
                if (b != null) {
                    mViewModel?.cardInfo?.ecardBaseInfo?.isLevelSwitcher = !b;
                    mBinding?.cbLevel?.setImageResource(if (!b) R.mipmap.switch_h else R.mipmap.switch_n);
                }
            }
            R.id.img_back -> {
                if (isGuide) {
                    mBinding?.editView?.visibility = View.VISIBLE
                    mBinding?.guideView?.visibility = View.GONE
                    mBinding?.tvTitle?.text = resources.getString(R.string.edit_business_card)
                    mBinding?.btnSave?.visibility = View.VISIBLE
                    isGuide = false
                } else {
                    if (mViewModel?.compare(mViewModel?.ecardBean, wxQRCodeUrl, headImg) == false) {
                        var tipsDialog: Dialog? = null
                        tipsDialog = TipsDialog.Builder(this)
                                .setCancelButton(R.string.back) { _, _ ->
                                    tipsDialog?.dismiss()
                                    finish()
                                }
                                .setConfirmButton(R.string.save_msg) { _, _ ->
                                    mViewModel?.saveInfo(mViewModel?.addressInfoP, mViewModel?.addressInfoCity, mViewModel?.addressInfoCounty, this);
                                    tipsDialog?.dismiss()
                                }
                                .setMessage(R.string.cancel_message)
                                .setTitle(R.string.dialog_tip)
                                .create()
                        tipsDialog?.show()
                    } else
                    finish()
                }
            }
            R.id.tv_address -> {
                // The work address comes back under request code 101.
                startActivityForResult(Intent(this, StudioAddressActivity::class.java), 101);
            }
            R.id.tv_address_detail -> {
                showPickerView();
            }

            // Confirming clears the shown detail address and all three stored parts, so saveInfo
            // then receives empty strings.
            R.id.img_address_delete -> {
                var tipsDialog: Dialog? = null
                tipsDialog = TipsDialog.Builder(this)
                        .setCancelButton(R.string.input_cancel) { _, _ ->
                            tipsDialog?.dismiss()
                        }
                        .setConfirmButton(R.string.input_clear) { _, _ ->
                            mBinding?.tvAddressDetail?.text = ""
                            mViewModel?.addressInfoP = "";
                            mViewModel?.addressInfoCounty = "";
                            mViewModel?.addressInfoCity = ""
                            mBinding?.imgAddressDelete?.visibility = View.GONE
                            tipsDialog?.dismiss()
                        }
                        .setMessage(R.string.input_address_tips)
                        .create()
                tipsDialog?.show()
            }
            // Confirming clears only the work address text and hides its delete icon.
            R.id.img_work_delete -> {
                var tipsDialog: Dialog? = null
                tipsDialog = TipsDialog.Builder(this)
                        .setCancelButton(R.string.input_cancel) { _, _ ->
                            tipsDialog?.dismiss()
                        }
                        .setConfirmButton(R.string.input_clear) { _, _ ->
                            mBinding?.tvAddress?.text = ""
                            mBinding?.imgWorkDelete?.visibility = View.GONE
                            tipsDialog?.dismiss()
                        }
                        .setMessage(R.string.input_work_tips)
                        .create()
                tipsDialog?.show()
            }
            R.id.btn_save -> {
                //保存
                mViewModel?.saveInfo(mViewModel?.addressInfoP, mViewModel?.addressInfoCity, mViewModel?.addressInfoCounty, this);
            }
            R.id.ln_wx_code -> {
                // Enters guide mode. Each visit sets a new listener on btn, replacing the previous
                // one, and that listener launches the image selector under request code 1005.
                isGuide = true;
                mBinding?.btnSave?.visibility = View.GONE
                mBinding?.editView?.visibility = View.GONE
                mBinding?.guideView?.visibility = View.VISIBLE
                mBinding?.btn?.setOnClickListener {
                    ImageSelectorActivity.composePostNavToMedia(this, 1, 1005, false, 1, false);
                }
                mBinding?.tvTitle?.text = resources.getString(R.string.person_guide)
            }
        }

    }
}
