/*
 * Click handler that shares the product of the activity's own orderDesc as a web link through a
 * share dialog bar, since this listener holds no OrderDesc of its own.
 */
package com.norsaro.cpytrade.ui.order.buy

import android.graphics.BitmapFactory
import android.view.View
import com.norsaro.cpytrade.R
import com.norsaro.cpytrade.utils.constant.StaticConst
import com.norsaro.cpytrade.widget.dialog.ShareDialgoBar
import com.tsy.sdk.social.share_media.IShareMedia
import com.tsy.sdk.social.share_media.ShareWebMedia

internal class OrderActionShare(private val activity: BuyOrderDescActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        activity.apply {
            // The link is StaticConst.IPDESCSHARE followed by productId, the title is productName,
            // the description is empty, and the thumbnail is the launcher icon decoded from
            // resources.
            val webMedia = ShareWebMedia(
                StaticConst.IPDESCSHARE + orderDesc.productId,
                orderDesc.productName, "",
                BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
            )
            ShareDialgoBar(this@apply)
                .with(this@apply)
                .setShareContent(webMedia as IShareMedia)
                .show()
        }
    }
}
