/*
 * Holds a page name and an optional description in open, mutable properties.
 */
package com.ralbetec.jalnoren.ds.base

open class BasePageData(
    var name: String,
    var describe: String?
){

}
