package com.evraria.module_video.entity

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ResourceUtils
import kotlin.random.Random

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

/**
 * A video or an article, as video.json and article.json hold them.
 */
data class VideoEntity(
    val vid: String = "",
    val cover: String = "",
    val title: String = "",
    val author: String = "",
    val intro: String = "",
    val timestamp: String = "",
    val number: String = ""
)

/**
 * [count] entries of [list] in random order, or all of them when the list is shorter.
 */
fun getRandomVideos(list: List<VideoEntity>, count: Int): List<VideoEntity> = list.shuffled().take(count)

/**
 * A view count for [vid]: random, yet the same every time for the same vid.
 */
fun getRandomNumber(vid: String): Int = Random(vid.hashCode()).nextInt(1000, 100000)
