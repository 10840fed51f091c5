/*
 * Holds a node's name, IP, port (as text) and content.
 */
package com.selsarex.xiaochou.data.bean

data class NodeInfo (
    var nodeName:String,
    var ip:String,
    var port:String,
    var content:String
)
