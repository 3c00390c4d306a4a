/*
 * start puts the vid into the intent as an extra, and onCreate finds the aList entry with that vid
 * and fills the title, author and message views of activity_article.
 */
package com.yh.function.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.evraria.module_video.R
import com.evraria.module_video.entity.aList

/**
 * Shows one article of [aList]: its title, author and intro.
 */
class ArticleActivity : Activity() {
    companion object {
        private const val EXTRA_VID = "vid"

        fun start(context: Context?, vid: String) {
            // With a null context nothing starts.
            context?.startActivity(Intent(context, ArticleActivity::class.java).putExtra(EXTRA_VID, vid))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article)
        // first throws NoSuchElementException when no article's vid equals the extra; a missing
        // extra reads as null.
        val article = aList.first { it.vid == intent.getStringExtra(EXTRA_VID) }
        findViewById<TextView>(R.id.tv_title).text = article.title
        findViewById<TextView>(R.id.tv_author).text = article.author
        findViewById<TextView>(R.id.tv_message).text = article.intro
    }
}
