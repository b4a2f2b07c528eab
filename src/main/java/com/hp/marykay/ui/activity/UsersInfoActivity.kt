/*
 * Lists stored user profiles. initWidget reads a JSON array of ProfileBean from the
 * "profileBeanList" preferences file under the key "profileBeanJson" and deserializes it with
 * Gson. The list then goes to a vertical RecyclerView through UsersInfoListAdapter. Item clicks go
 * to a UsersInfoItemListener built from the same list, the activity and the adapter. onCreate
 * assigns the lateinit binding before initView(true), because initWidget and initListener both
 * read it.
 */
package com.hp.marykay.ui.activity

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hp.marykay.BaseActivity
import com.hp.marykay.adapter.UsersInfoListAdapter
import com.hp.marykay.databinding.ActivityUsersInfoBinding
import com.hp.marykay.model.user.ProfileBean
import com.hp.marykay.viewmodel.LoginViewModel

@Route(path = "/dashboard/UsersInfoActivity")
class UsersInfoActivity : BaseActivity() {

    private var loginViewModel: LoginViewModel? = null

    private lateinit var binding: ActivityUsersInfoBinding

    override fun initActionBar() {

    }

    override fun initListener() {

        binding.imgBack.setOnClickListener { finish() }

    }

    override fun initWidget() {
        binding!!.recycler.run {
            layoutManager = LinearLayoutManager(this@UsersInfoActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            // 从 SharedPreferences 读取数据
            val sharedPreferences = getSharedPreferences("profileBeanList", Context.MODE_PRIVATE)

            // 读取保存的 JSON 字符串
            val json = sharedPreferences.getString("profileBeanJson", null)

            // 通过 Gson 将 JSON 字符串转回 ProfileBean 列表
            val gson = Gson()
            val type = object : TypeToken<MutableList<ProfileBean>>() {}.type
            // A missing key yields an empty list, so the screen shows no rows instead of failing.
            val profileBeanList: MutableList<ProfileBean> = if (json != null) gson.fromJson(json, type) else arrayListOf()

            // 初始化适配器
            val adapter = UsersInfoListAdapter(this@UsersInfoActivity, profileBeanList)
            binding!!.recycler.adapter = adapter
            (adapter as UsersInfoListAdapter).apply {
                // The listener receives the same list object that the adapter holds.
                setOnItemClickListener(UsersInfoItemListener(profileBeanList, this@UsersInfoActivity, this))

            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityUsersInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A LoginViewModelFactory builds the LoginViewModel, and the ViewModel then gets this
        // activity as its context.
        loginViewModel = ViewModelProviders.of(this, LoginViewModelFactory())
            .get(LoginViewModel::class.java)

        loginViewModel?.mContext = this

        initView(true)

    }

}
