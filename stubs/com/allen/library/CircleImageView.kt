// Stand-in for com.allen.library.CircleImageView, which is not served: hands on to de.hdodenhof's CircleImageView.
package com.allen.library

import android.content.Context
import android.util.AttributeSet

class CircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    de.hdodenhof.circleimageview.CircleImageView(context, attrs, defStyle)
