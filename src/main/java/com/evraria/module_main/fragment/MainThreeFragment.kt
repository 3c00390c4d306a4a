/*
 * Fills a banner and two RecyclerViews with video entries. initView sets the banner adapter, then
 * builds one VideoConfig per list and hands each to bindVideoAdapter with a count of 8 or 16.
 * bindVideoAdapter puts the item binding logic into a BindViewAdapterConfig and builds a
 * BaseRvAdapter that inflates the reified item binding through reflection. It loads the entries
 * from getRandomVideos and switches the layout manager whenever the adapter's obDataList emits.
 * Item clicks run inside a loading dialog and either call the config's onClickListener or open the
 * video page.
 */
package com.evraria.module_main.fragment

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.allen.library.CircleImageView
import com.google.android.material.imageview.ShapeableImageView
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelFragment
import com.evraria.lib_base.model.BindViewAdapterConfig
import com.evraria.lib_base.utils.glide
import com.evraria.module_main.databinding.FragmentMainThreeBinding
import com.evraria.module_user.ui.dialog.showXLoadingDialog
import com.evraria.module_video.databinding.ItemVideoElement2Binding
import com.evraria.module_video.databinding.ItemVideoElement9Binding
import com.evraria.module_video.entity.VideoEntity
import com.evraria.module_video.entity.aList
import com.evraria.module_video.entity.getRandomNumber
import com.evraria.module_video.entity.getRandomVideos
import com.evraria.module_video.entity.vList2
import com.evraria.module_video.utils.JumpVideoActivityUtils
import com.yh.function.activity.ArticleActivity
import com.yh.function.utils.VideoConfig
import com.yh.function.utils.createBannerAdapter

class MainThreeFragment : BaseViewModelFragment<FragmentMainThreeBinding, BaseViewModel>() {
    override fun createViewBinding(): FragmentMainThreeBinding =
        FragmentMainThreeBinding.inflate(layoutInflater)

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun initView(view: View) {
        //调用封装好的方法，来设置banner的adapter
        binding.banner.setAdapter(createBannerAdapter(context))

        // A GridLayoutManager with span count 2 and horizontal orientation lays items out in two
        // rows that scroll sideways. No onClickListener is set here, so clicks fall through to
        // JumpVideoActivityUtils.jumpBiliVideo.
        VideoConfig().apply {
            layoutManager = GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
            dataList = vList2

            // Inside apply, this is the VideoConfig, and this@MainThreeFragment is the owner used
            // for observing obDataList and for the video jump.
            binding.rvList1.bindVideoAdapter<ItemVideoElement2Binding>(
                requireActivity(),
                this,
                this@MainThreeFragment,
                8
            )
        }

        // No layoutManager is set here, so nothing is copied into adapterConfig for rvList2.
        VideoConfig().apply {
            onClickListener = { itemData ->
                ArticleActivity.start(context, itemData.vid)
            }
            dataList = aList

            binding.rvList2.bindVideoAdapter<ItemVideoElement9Binding>(
                requireActivity(),
                this,
                this@MainThreeFragment,
                16
            )
        }
    }

    /**
     * Shows [count] random entries of [videoConfig]'s data list in this RecyclerView,
     * using [VB] as the item layout.
     */
    private inline fun <reified VB : ViewBinding> RecyclerView.bindVideoAdapter(
        activity: Activity,
        videoConfig: VideoConfig,
        owner: Fragment,
        count: Int
    ) {
        // getRandomVideos gets the full data list and the count passed in, which is 8 for rvList1
        // and 16 for rvList2.
        val randomVideos = getRandomVideos(videoConfig.dataList, count)
        val adapterConfig = BindViewAdapterConfig<VideoEntity, ViewBinding>()
        videoConfig.layoutManager?.let { adapterConfig.layoutManger = it }
        // Both item layouts share this lambda. Each view is looked up by id with a safe call, so a
        // layout that lacks a given id just skips that field.
        adapterConfig.onBindView { adapterBinding, itemData, _, _ ->
            val root = adapterBinding.root
            root.setOnClickListener {
                // onClickListener is read when the click happens, not when the item is bound, so
                // it reflects the config at click time.
                activity.showXLoadingDialog {
                    val onClickListener = videoConfig.onClickListener
                    if (onClickListener != null) {
                        onClickListener(itemData)
                    } else {
                        JumpVideoActivityUtils.jumpBiliVideo(owner, itemData.vid)
                    }
                }
            }
            root.findViewById<ShapeableImageView>(com.evraria.module_video.R.id.siv_image)?.glide(itemData.cover)
            root.findViewById<CircleImageView>(com.evraria.module_video.R.id.civ_image)?.glide(itemData.cover)
            root.findViewById<TextView>(com.evraria.module_video.R.id.tv_title)?.text = itemData.title
            root.findViewById<TextView>(com.evraria.module_video.R.id.tv_author)?.text = itemData.author
            root.findViewById<TextView>(com.evraria.module_video.R.id.tv_message)?.text = itemData.intro
            root.findViewById<TextView>(com.evraria.module_video.R.id.tv_time)?.text = itemData.timestamp
            // tv_num and tv_read are both computed from getRandomNumber using the item's vid.
            root.findViewById<TextView>(com.evraria.module_video.R.id.tv_num)?.text =
                getRandomNumber(itemData.vid).toString()
            root.findViewById<TextView>(com.evraria.module_video.R.id.tv_num2)?.text = itemData.number
            root.findViewById<TextView>(com.evraria.module_video.R.id.tv_read)?.text =
                "昨日${getRandomNumber(itemData.vid)}人观看"
        }
        val videoAdapter = object : BaseRvAdapter<VideoEntity, ViewBinding>() {
            // Generated ViewBinding classes have a static inflate(LayoutInflater, ViewGroup,
            // boolean), so invoke takes a null receiver. VB must be reified to reach its class
            // here. Passing false leaves attaching the item view to the RecyclerView.
            override fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): ViewBinding {
                // The item binding is inflated through its generated static inflate method
                return VB::class.java
                    .getMethod(
                        "inflate",
                        LayoutInflater::class.java,
                        ViewGroup::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    .invoke(null, LayoutInflater.from(context), parent, false) as VB
            }

            // The adapter's sSelectPosition is passed as the fourth argument.
            override fun bindView(binding: ViewBinding, entity: VideoEntity, position: Int) {
                adapterConfig.bindView(binding, entity, position, sSelectPosition)
            }
        }
        // The adapter is attached before refreshData, so the first data set goes to an adapter
        // that is already in place.
        this.adapter = videoAdapter
        videoAdapter.refreshData(randomVideos)
        videoAdapter.obDataList.observe(owner) {
            this@bindVideoAdapter.layoutManager = if (it == false) {
                LinearLayoutManager(this@bindVideoAdapter.context)
            } else {
                adapterConfig.layoutManger ?: LinearLayoutManager(this@bindVideoAdapter.context)
            }
        }
    }

}
