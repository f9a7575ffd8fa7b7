/*
 * Wraps answers in a data list whose first element callers read. Each member starts empty rather
 * than null, so an answer that omits a key still gives an empty list or a blank ApplicationModel.
 */
package com.melreren.asifali.rigionapp.Model

import com.melreren.asifali.entityadminapp.model.ApplicationModel
import com.melreren.asifali.entityadminapp.model.CategoriesModel
import com.melreren.asifali.entityadminapp.model.EntityModel
import com.melreren.asifali.entityadminapp.model.SubRegions

/**
 * The server's answer to the application, category, entity and sub-region requests; each request
 * fills one member of data's first element.
 */
class BaseResponse2 {
    var data = ArrayList<Data>()

    class Data {
        var application = ApplicationModel()
        var categories = ArrayList<CategoriesModel>()
        var entity_list = ArrayList<EntityModel>()
        var sub_regions = ArrayList<SubRegions>()
    }
}
