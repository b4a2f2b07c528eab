/*
 * Holds endpoint configuration values as lateinit properties on a subclass of
 * MKCConfigurationEndpoint: one list of TabBarListBean and many string entries. The class has no
 * logic and assigns nothing, so each property must be given a value from outside before it is
 * read. Reading any of them first throws UninitializedPropertyAccessException.
 */
package com.hp.marykay.config

import com.hp.marykay.model.dashboard.TabBarListBean

/**
 * The internal constructor lets only code in the same Kotlin module create instances, and a new
 * instance starts with every property unset.
 */
class MKCECollegeEndpoint internal constructor() : MKCConfigurationEndpoint() {
    /**
     * This is the only property that is not a String. Because lateinit cannot be used on a
     * nullable type, a missing list cannot be stored as null; an empty list would have to be
     * assigned instead.
     */
    lateinit var tab_bar_list:List<TabBarListBean>
    lateinit var aws_ecollegeauth: String
    lateinit var course_base_url: String
    lateinit var message_base_url: String
    lateinit var comment_base_url: String
    lateinit var category_list: String
    lateinit var course_list: String
    lateinit var push_following_message: String
    lateinit var get_message_list: String
    lateinit var update_message_status: String
    lateinit var unread_count: String
    lateinit var lesson_share_h5_url: String
    lateinit var get_feedback_list: String
    lateinit var get_feedback_detail: String
    lateinit var salon_list: String
    lateinit var consultant_register: String
    lateinit var lesson_detail: String
    lateinit var start_learning: String
    lateinit var start_learning_v3: String
    lateinit var end_learning: String
    lateinit var end_learning_v3: String
    lateinit var report_url: String
    lateinit var following_user: String
    lateinit var add_favorites: String // 收藏
    lateinit var learning_status: String  // 学习时间状态
    lateinit var post_comment: String  //添加评论
    lateinit var add_comment_like: String  //添加评论点赞
    lateinit var post_score: String
    lateinit var api_user_transactions: String//积分历史
    lateinit var api_user_points_url: String  //获得当前积分
    lateinit var api_user_language: String
    lateinit var resource_create_url: String
    lateinit var quiz_detail: String
    lateinit var quiz_histories: String//浏览所有的测试归档
    /**
     * The v3 entries are separate properties from their unsuffixed counterparts, so setting one
     * does not set the other.
     */
    lateinit var course_base_url_v3: String
    lateinit var user_service_policy: String//用户服务条款
    lateinit var user_privacy_policy: String//用户隐私政策
    lateinit var api_user_query_avatar_url: String//查询头像
    lateinit var api_user_query_batch_avatar_url: String//批量查询头像
    lateinit var api_user_query_my_avatar_url: String
    lateinit var api_user_save_avatar_url: String//保存头像
    lateinit var timeline_home_page_h5_url:String
    lateinit var certificate_h5_url: String

    /**
     * Code inside this class can test ::score_tags.isInitialized to avoid the exception on an
     * unset value.
     */
    lateinit var score_tags: String//Query all tags
    lateinit var medal_h5_url:String
    lateinit var medal_detail_h5_url:String
    lateinit var api_get_user_avatar_size:String
    lateinit var api_get_user_avatar_source:String
    lateinit var seriesDetail:String
    lateinit var followings_series:String
    lateinit var certificates_previews:String
    lateinit var ecollege_dashboar_advertise: String
    lateinit var query_sub_ulr: String
}
