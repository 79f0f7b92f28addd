/*
 * Computes the offset and scale that place an image of a given size inside a view for an Android
 * ImageView.ScaleType. A caller passes image and view sizes to fitImage and then reads the public
 * properties, which hold the result of the latest call that got past the zero-size guard. Scales
 * are ratios of image size to view size, so 2 means two image units per view unit. Translations
 * come from the image size minus the view size scaled by that ratio. The class keeps no state
 * beyond these result fields, and reset restores them to identity before each fit.
 */
package app.image.geometry

import android.widget.ImageView.ScaleType

class ImageFitter {

    /** 图片左上角 X 坐标 */
    var translateX: Float = 0f

    /** 图片左上角 Y 坐标 */
    var translateY: Float = 0f

    /** X 轴缩放 */
    var scaleX: Float = 1f

    /** Y 轴缩放 */
    var scaleY: Float = 1f

    /** 缩放值 */
    var scale: Float = 1f

    /** 是否是宽度适配 */
    var widthBound: Boolean = false

    /**
     * 适配方法
     *
     * @param imageWidth 图像宽
     * @param imageHeight 图像高
     * @param viewWidth  view 宽
     * @param viewHeight view 高
     */
    fun fitImage(
        imageWidth: Float,
        imageHeight: Float,
        viewWidth: Float,
        viewHeight: Float,
        scaleType: ScaleType
    ) {
        // Keeps the divisions below from dividing by zero. The return comes before reset, so the
        // fields keep whatever the last fit produced. Negative sizes are not rejected.
        if (imageWidth == 0f || imageHeight == 0f || viewWidth == 0f || viewHeight == 0f) {
            return
        }
        // Clears earlier results first. The CENTER branch and the unscaled CENTER_INSIDE case
        // never assign scale, scaleX, scaleY or widthBound, so without this they would keep values
        // from a previous call.
        reset()
        // 居中时的位移
        val dx = (imageWidth - viewWidth).div(2)
        // Example: a 50x40 image in a 100x100 view gives dx = (50 - 100) / 2 = -25 and dy = (40 -
        // 100) / 2 = -30.
        val dy = (imageHeight - viewHeight).div(2)
        // 最后结果变换值
        val transX: Float
        // These have no initial values, so Kotlin makes every branch of the when below assign both
        // before they are copied into the fields.
        val transY: Float
        // View 的宽高比
        val viewAspectRatio = viewWidth.div(viewHeight)
        // 图像的宽高比
        val drawableAspectRatio = imageWidth.div(imageHeight)
        // Height ratio image/view. A 200x100 image in a 100x100 view gives heightRatio = 1 and widthRatio
        // = 2.
        val heightRatio = imageHeight.div(viewHeight)
        val widthRatio = imageWidth.div(viewWidth)
        when (scaleType) {
            // 居中不放大
            ScaleType.CENTER -> {
                transX = dx
                transY = dy
            }

            // 居中缩放到最小边贴到边上
            ScaleType.CENTER_CROP -> {
                // For positive sizes, a view relatively wider than the image means widthRatio <
                // heightRatio, so this branch takes the larger ratio and centers horizontally.
                // Example: a 100x200 image in a 100x100 view has aspect 1 > 0.5, heightRatio 2 and
                // transX = (100 - 100*2)/2 = -50.
                if (viewAspectRatio > drawableAspectRatio) {
                    transX = (imageWidth - viewWidth * heightRatio) / 2
                    transY = 0f
                    scale = heightRatio
                    widthBound = false
                    scaleX = heightRatio
                    scaleY = heightRatio
                } else {
                    // Example: a 200x100 image in a 100x100 view lands here because 1 is not
                    // greater than 2. This gives widthRatio 2, transY = (100 - 100*2)/2 = -50 and
                    // widthBound true.
                    transY = (imageHeight - viewHeight * widthRatio) / 2
                    transX = 0f
                    widthBound = true
                    scale = widthRatio
                    scaleX = widthRatio
                    scaleY = widthRatio
                }
            }

            // 居中不放大
            ScaleType.CENTER_INSIDE -> {
                // The image is left unscaled and centered only when it fits within the view on both
                // axes. Otherwise the FIT_CENTER branches apply.
                if (viewWidth >= imageWidth && viewHeight >= imageHeight) {
                    transX = dx
                    transY = dy
                } else if (viewAspectRatio > drawableAspectRatio) {
                    transY = (imageHeight - viewHeight * widthRatio) / 2
                    transX = 0f
                    widthBound = true
                    scale = widthRatio
                    scaleX = widthRatio
                    scaleY = widthRatio
                } else {
                    transX = (imageWidth - viewWidth * heightRatio) / 2
                    transY = 0f
                    scale = heightRatio
                    widthBound = false
                    scaleX = heightRatio
                    scaleY = heightRatio
                }
            }

            // 居中显示图片，完全显示，不剪裁
            ScaleType.FIT_CENTER -> {
                // The same aspect test as CENTER_CROP picks the opposite ratio here: a relatively
                // wider view selects widthRatio, which is the smaller one for positive sizes, and
                // transY centers the remainder vertically.
                if (viewAspectRatio > drawableAspectRatio) {
                    transY = (imageHeight - viewHeight * widthRatio) / 2
                    transX = 0f
                    widthBound = true
                    scale = widthRatio
                    scaleX = widthRatio
                    scaleY = widthRatio
                } else {
                    transX = (imageWidth - viewWidth * heightRatio) / 2
                    transY = 0f
                    scale = heightRatio
                    widthBound = false
                    scaleX = heightRatio
                    scaleY = heightRatio
                }
            }

            // 移动到左上角，缩放到最小边贴到边上
            ScaleType.FIT_START -> {
                // Both offsets stay 0 whichever ratio the aspect test picks, so only the scale
                // depends on the branch.
                if (viewAspectRatio > drawableAspectRatio) {
                    transX = 0f
                    transY = 0f
                    scale = widthRatio
                    widthBound = true
                    scaleX = widthRatio
                    scaleY = widthRatio
                } else {
                    transX = 0f
                    transY = 0f
                    scale = heightRatio
                    widthBound = false
                    scaleX = heightRatio
                    scaleY = heightRatio
                }
            }

            // 移动到右下角，缩放到最小边贴到边上
            ScaleType.FIT_END -> {
                if (viewAspectRatio > drawableAspectRatio) {
                    transX = 0f
                    // The full size difference is used here, not half of it as in FIT_CENTER.
                    transY = imageHeight - viewHeight * widthRatio
                    scale = widthRatio
                    widthBound = true
                    scaleX = widthRatio
                    scaleY = widthRatio
                } else {
                    // Example: a 100x50 image in a 100x100 view has aspect 2, not below 1, so it
                    // runs this branch with heightRatio 0.5 and transX = 100 - 100*0.5 = 50.
                    transX = imageWidth - viewWidth * heightRatio
                    transY = 0f
                    scale = heightRatio
                    widthBound = false
                    scaleX = heightRatio
                    scaleY = heightRatio
                }
            }

            // 填充 View，不舍弃原图的任何部分，图像可能会变形
            ScaleType.FIT_XY -> {
                // Only this branch lets scaleX and scaleY differ, so scale and widthBound describe
                // the larger ratio. Example: a 200x50 image in a 100x100 view gives scaleX 2,
                // scaleY 0.5, scale 2 and widthBound true.
                scale = maxOf(widthRatio, heightRatio)
                transX = 0f
                transY = 0f
                widthBound = widthRatio > heightRatio
                // widthRatio is imageWidth/viewWidth, hence it goes to scaleX.
                scaleX = widthRatio
                scaleY = heightRatio
            }

            else -> {
                // Covers every other ScaleType value, such as MATRIX. It applies no offset and
                // scales both axes uniformly by widthRatio.
                transX = 0f
                transY = 0f
                widthBound = true
                scale = widthRatio
                scaleX = widthRatio
                scaleY = widthRatio
            }
        }
        // The offsets reach the public fields only here, after a branch has chosen both values.
        translateX = transX
        translateY = transY
    }

    /**
     * Identity values: no offset, scale 1 on both axes, and not width-bound.
     */
    private fun reset() {
        translateX = 0f
        translateY = 0f
        scaleX = 1f
        scaleY = 1f
        scale = 1f
        widthBound = false
    }
}
