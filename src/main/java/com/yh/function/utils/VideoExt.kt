/*
 * Binds a RecyclerView to a random sample of videos and returns the adapter. A VideoConfig is
 * built from the caller's block, num entries are drawn from its dataList, and a
 * BindViewAdapterConfig gets an onBindView that fills whichever views the item layout contains and
 * wires the click. The adapter is then installed, filled, and given a layout manager each time its
 * obDataList emits.
 */
package com.yh.function.utils

import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.allen.library.CircleImageView
import com.google.android.material.imageview.ShapeableImageView
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.BindViewAdapterConfig
import com.evraria.lib_base.utils.glide
import com.evraria.module_user.ui.dialog.showXLoadingDialog
import com.evraria.module_video.R
import com.evraria.module_video.entity.VideoEntity
import com.evraria.module_video.entity.getRandomNumber
import com.evraria.module_video.entity.getRandomVideos
import com.evraria.module_video.utils.JumpVideoActivityUtils

/**
 * 绑定视频数据的适配器
 */
inline fun <reified VB : ViewBinding> RecyclerView.bindVideoAdapter(
    owner: Fragment,
    activity: Activity,
    num: Int = 4,
    block: VideoConfig.() -> Unit = {}
): BaseRvAdapter<VideoEntity, VB> {

    // apply runs block before anything reads the config, so dataList, layoutManager and
    // onClickListener must be set inside block.
    val videoConfig = VideoConfig().apply(block)

    //获取随机数据
    val randomVideos = getRandomVideos(videoConfig.dataList, num)

    val bindCustomConfig = BindViewAdapterConfig<VideoEntity, VB>()
    // Only a non-null layoutManager replaces the binder config's own value.
    videoConfig.layoutManager?.let {
        bindCustomConfig.layoutManger = it
    }
    bindCustomConfig.onBindView { binding, itemData, _, _ ->
        binding.root.apply {
            // The click runs inside the loading dialog; when onClickListener is null, it falls
            // back to jumpBiliVideo with the item's vid.
            setOnClickListener {
                //跳转
                activity.showXLoadingDialog {
                    videoConfig.onClickListener?.invoke(itemData)
                        ?: JumpVideoActivityUtils.jumpBiliVideo(owner, itemData.vid)
                }
            }
            //赋值
            findViewById<ShapeableImageView>(R.id.siv_image)?.apply {
                glide(this, itemData.cover)
            }
            findViewById<CircleImageView>(R.id.civ_image)?.apply {
                glide(this, itemData.cover)
            }
            findViewById<TextView>(R.id.tv_title)?.apply {
                this.text = itemData.title
            }
            findViewById<TextView>(R.id.tv_author)?.apply {
                this.text = itemData.author
            }
            findViewById<TextView>(R.id.tv_message)?.apply {
                this.text = itemData.intro
            }
            findViewById<TextView>(R.id.tv_time)?.apply {
                this.text = itemData.timestamp
            }
            findViewById<TextView>(R.id.tv_num)?.apply {
                this.text = getRandomNumber(itemData.vid).toString()
            }
            findViewById<TextView>(R.id.tv_num2)
                ?.apply { this.text = itemData.number }
            findViewById<TextView>(R.id.tv_read)
                ?.apply { this.text = "昨日${getRandomNumber(itemData.vid)}人观看" }
        }
    }
    //重新定义一个适配器
    val adapter = VideoBindAdapter(bindCustomConfig)
    this.adapter = adapter
    // Data is loaded only after the adapter is attached to this RecyclerView.
    adapter.refreshData(randomVideos)
    //绑定布局监听
    adapter.obDataList.observe(owner) {
        // An emitted false forces a LinearLayoutManager; otherwise the configured manager is used,
        // or a linear one if none was set.
        layoutManager = if (it == false) {
            LinearLayoutManager(context)
        } else {
            bindCustomConfig.layoutManger ?: LinearLayoutManager(context)
        }
    }
    return adapter
}
