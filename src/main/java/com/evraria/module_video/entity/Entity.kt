package com.evraria.module_video.entity

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ResourceUtils

/**
 * vList1 and vList2 are parsed separately from the same asset, so allVideoList holds every
 * video.json entry twice, as distinct objects.
 */
val vList1: MutableList<VideoEntity> = GsonUtils.fromJson(
    ResourceUtils.readAssets2String("video.json"),
    GsonUtils.getListType(VideoEntity::class.java)
)
val vList2: MutableList<VideoEntity> = GsonUtils.fromJson(
    ResourceUtils.readAssets2String("video.json"),
    GsonUtils.getListType(VideoEntity::class.java)
)

val aList: MutableList<VideoEntity> = GsonUtils.fromJson(
    ResourceUtils.readAssets2String("article.json"),
    GsonUtils.getListType(VideoEntity::class.java)
)

val allVideoList: MutableList<VideoEntity> = (vList1 + vList2).toMutableList()
