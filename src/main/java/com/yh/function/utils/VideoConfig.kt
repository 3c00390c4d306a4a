/*
 * Video-list settings a caller fills in; data defaults to vList1.
 */
package com.yh.function.utils

import androidx.recyclerview.widget.RecyclerView
import com.evraria.module_video.entity.VideoEntity
import com.evraria.module_video.entity.vList1

/**
 * What a video list shows and how: its manager, its data, and what a tap on an item does.
 */
class VideoConfig {
    var layoutManager: RecyclerView.LayoutManager? = null
    var dataList: List<VideoEntity> = vList1
    /**
     * HomeScreenTest expects a null result, like no listener at all, to open the video instead.
     */
    var onClickListener: ((VideoEntity) -> Unit?)? = null
}
