package `in`.sybera.sybera.Adapter

/**
 * One page of the full-screen image pager: the image address to load.
 */
class DataObject(val imageName: String)
