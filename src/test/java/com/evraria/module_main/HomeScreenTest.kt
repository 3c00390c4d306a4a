/*
 * Robolectric tests of the home screen that MainActivity opens, of bindVideoAdapter with and
 * without a listener, and of the random video helpers. JUnit makes a new instance per test, so
 * each launches its own MainActivity and idles the main looper in init before views are read. rows
 * binds every adapter position itself, so checks don't depend on what the layout manager laid out,
 * and video maps a row back to its entity by its title text.
 */
package com.evraria.module_main

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evraria.module_main.fragment.MainThreeFragment
import com.evraria.module_video.R
import com.evraria.module_video.databinding.ItemVideoElement2Binding
import com.evraria.module_video.databinding.ItemVideoElement9Binding
import com.evraria.module_video.entity.VideoEntity
import com.evraria.module_video.entity.aList
import com.evraria.module_video.entity.getRandomNumber
import com.evraria.module_video.entity.getRandomVideos
import com.evraria.module_video.entity.vList1
import com.yh.function.activity.ArticleActivity
import com.yh.function.utils.bindVideoAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Each row of [rv], bound as its adapter binds it, whether laid out or not. */
@Suppress("UNCHECKED_CAST")
fun rows(rv: RecyclerView): List<View> {
    val adapter = rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    // One fresh holder per position, bound but never attached to rv: eight items give eight views,
    // even those a real layout would leave off screen.
    return (0 until adapter.itemCount).map { position ->
        adapter.createViewHolder(rv, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
    }
}

/**
 * findViewById gives null for an id the view lacks, and reading text then throws.
 */
fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val fragment = activity.supportFragmentManager.fragments.single() as MainThreeFragment

    init {
        shadowOf(Looper.getMainLooper()).idle()
    }

    // Titles must be unique in list, or first returns the earliest match.
    private fun video(row: View, list: List<VideoEntity>) = list.first { it.title == row.text(R.id.tv_title) }

    @Test
    fun showsBannerEightVideosInATwoRowGridAndTheArticles() {
        val binding = fragment.binding
        assertTrue(binding.banner.realCount > 0)
        val grid = binding.rvList1.layoutManager as GridLayoutManager
        assertEquals(2, grid.spanCount)
        assertEquals(RecyclerView.HORIZONTAL, grid.orientation)
        val videos = rows(binding.rvList1)
        assertEquals(8, videos.map { video(it, vList1) }.distinct().size)
        videos.forEach {
            // Holds only if getRandomNumber returns the same value for a vid on every call, which
            // the last test checks.
            assertEquals(getRandomNumber(video(it, vList1).vid).toString(), it.text(R.id.tv_num))
            assertEquals(video(it, vList1).number, it.text(R.id.tv_num2))
        }
        // assertSame on the class, so GridLayoutManager, a LinearLayoutManager subclass, would
        // fail here.
        assertSame(LinearLayoutManager::class.java, binding.rvList2.layoutManager!!.javaClass)
        assertEquals(RecyclerView.VERTICAL, (binding.rvList2.layoutManager as LinearLayoutManager).orientation)
        // Compared as sets, so row order and repeats don't matter.
        assertEquals(aList.map { it.title }.toSet(), rows(binding.rvList2).map { it.text(R.id.tv_title) }.toSet())
    }

    @Test
    fun tapOnAVideoShowsTheLoadingDialogAndOpensItOnBilibili() {
        val cell = rows(fragment.binding.rvList1)[0]
        cell.performClick()
        // getLatestDialog is null, failing the test, unless the tap showed a dialog; isShowing
        // false means it was dismissed before performClick returned.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // nextStartedActivity takes the oldest started intent not yet read, here the one the tap
        // started.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://www.bilibili.com/video/${video(cell, vList1).vid}", intent.dataString)
    }

    @Test
    fun tapOnAnArticleOpensItsScreen() {
        val row = rows(fragment.binding.rvList2)[0]
        row.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ArticleActivity::class.java.name, intent.component!!.className)
        // Launches ArticleActivity with the captured intent, so it shows the article the row's vid
        // extra names.
        val screen = Robolectric.buildActivity(ArticleActivity::class.java, intent).setup().get().window.decorView
        val article = video(row, aList)
        assertEquals(article.title, screen.text(R.id.tv_title))
        assertEquals(article.author, screen.text(R.id.tv_author))
        assertEquals(article.intro, screen.text(R.id.tv_message))
    }

    @Test
    fun bindVideoAdapterShowsTheConfiguredListAndRunsTheListener() {
        val rv = RecyclerView(activity)
        val manager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        var tapped: VideoEntity? = null
        // The count 3 means three distinct aList entries must show.
        rv.bindVideoAdapter<ItemVideoElement9Binding>(fragment, activity, 3) {
            dataList = aList
            layoutManager = manager
            onClickListener = { tapped = it; Unit }
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(manager, rv.layoutManager)
        val shown = rows(rv)
        assertEquals(3, shown.map { video(it, aList) }.distinct().size)
        shown[0].performClick()
        assertEquals(video(shown[0], aList), tapped)
        // The listener returned Unit, not null, so no activity may start.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun bindVideoAdapterOpensTheVideoWithoutListenerOrWhenItReturnsNull() {
        // Once with no listener and once with one returning null; both must open the tapped video.
        listOf(null, { _: VideoEntity -> null }).forEach { listener ->
            val rv = RecyclerView(activity)
            // No count and data left at vList1; rows(rv)[0] needs at least one row.
            rv.bindVideoAdapter<ItemVideoElement2Binding>(fragment, activity) { onClickListener = listener }
            val cell = rows(rv)[0]
            cell.performClick()
            assertEquals("https://www.bilibili.com/video/${video(cell, vList1).vid}", shadowOf(activity).nextStartedActivity.dataString)
        }
    }

    @Test
    fun randomVideosTakeCountOrAllAndTheViewCountStaysPerVid() {
        assertEquals(3, getRandomVideos(vList1, 3).distinct().size)
        // Asking for more than the list holds returns every video, compared as a set.
        assertEquals(vList1.toSet(), getRandomVideos(vList1, vList1.size + 5).toSet())
        assertEquals(getRandomNumber("BV1Vd001"), getRandomNumber("BV1Vd001"))
    }
}
