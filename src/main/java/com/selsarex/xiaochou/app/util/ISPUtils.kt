/*
 * Helpers for carrier records and Chinese province names. getHashMap turns an IspResponse list
 * into a map from id to name, and getISPName looks up a name in that map. getProvinceForShort
 * turns a full or short province name into its one-character abbreviation. isDirectCity compares
 * that abbreviation with the four municipality abbreviations.
 */
package com.selsarex.xiaochou.app.util

import com.selsarex.xiaochou.data.bean.IspResponse

/**
 * 运营商相关方法
 */
object ISPUtils {

    /**
     * 生成运营商数据哈希表
     */
    fun getHashMap(list:ArrayList<IspResponse>):HashMap<String,Any> {
      var hashMap: HashMap<String, Any> = HashMap()
      for (index in list.indices){
          // A later item with the same id overwrites an earlier one, so the last name wins.
          hashMap[list[index].id] = list[index].name
        }
      return hashMap
    }

    /**
     * 根据运营商的ID，获取运营商中文名称
     */
    fun getISPName(hashMap:HashMap<String,Any>, ispId:String):String{
      var content:String = ""
      // This scans every entry instead of doing a direct get, and returns an empty string when no
      // key matches. The matched value must be a String, as getHashMap stores it, or the cast
      // throws.
      for (entry in hashMap.entries){
          if (ispId ==entry.key){
              content = entry.value as String
          }
      }
      return content
    }

    /**
     * 是否直辖市
     */
    fun isDirectCity(province:String):Boolean{
        val provinceName = getProvinceForShort(province)
        // The name is normalised first, so both 北京 and 北京市 give 京 and count as a municipality.
        // Names that are not recognised come back unchanged and give false.
        return provinceName == "京" || provinceName == "津" || provinceName == "渝" || provinceName == "沪"
    }

    /**
     * 获取取省简称
     */
    fun getProvinceForShort(province:String):String{
            if (province.isNotEmpty()){
                when(province){
                    "北京", "北京市" -> return "京"
                    "天津", "天津市" -> return "津"
                    "河北", "河北省" -> return "冀"
                    "山西", "山西省" -> return "晋"
                    "内蒙古", "内蒙古自治区" -> return "蒙"
                    "辽宁", "辽宁省" -> return "辽"
                    "吉林", "吉林省" -> return "吉"
                    "黑龙江", "黑龙江省" -> return "黑"
                    "上海", "上海市" -> return "沪"
                    "江苏", "江苏省" -> return "苏"
                    "浙江", "浙江省" -> return "浙"
                    "安徽", "安徽省" -> return "皖"
                    "福建", "福建省" -> return "闽"
                    "江西", "江西省" -> return "赣"
                    "山东", "山东省" -> return "鲁"
                    "河南", "河南省" -> return "豫"
                    "湖北", "湖北省" -> return "鄂"
                    "湖南", "湖南省" -> return "湘"
                    "广东", "广东省" -> return "粤"
                    "广西","广西壮族自治区"->return "桂"
                    "海南","海南省"->return "琼"
                    "重庆","重庆市"->return "渝"
                    "四川","四川省"->return "川"
                    "贵州","贵州省"->return "贵"
                    "云南","云南省"->return "云"
                    "西藏","西藏自治区"->return "藏"
                    "陕西","陕西省"->return "陕"
                    "甘肃","甘肃省"->return "甘"
                    "青海","青海省"->return "青"
                    "宁夏","宁夏回族自治区"->return "宁"
                    "新疆","新疆维吾尔自治区"->return "新"
                    "台湾","台湾省"->return "台"
                    "香港","香港特别行政区"->return "港"
                    "澳门","澳门特别行政区"->return "澳"
                }
            }
        // Empty or unmatched input is returned as given; for example, 广州 stays 广州.
        return province
    }

}
