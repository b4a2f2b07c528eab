package com.hp.marykay

/**
 * Links and header images of the home page sections, read from the bundled asset
 * app_properties.json (see BaseApplication.getProperties).
 */
class AppProperties {
    var allTopic: String = ""
    var detailsFormula: String = ""
    var detailsProduct: String = ""
    var goShop: String = ""
    var moreLiveShow: String = ""
    var moreMaterial: String = ""
    var rcHome3Customers: String = ""
    var sectionHeadImageContent: String = ""
    var sectionHeadImageLiveshow: String = ""
    var sectionHeadImageNewBcGuide: String = ""
    var sectionHeadImageStore: String = ""
    var sectionHeadImageTopic: String = ""
    var sectionHeadImageWidth: String = ""
    var sectionHeadImageHeight: String = ""
}
