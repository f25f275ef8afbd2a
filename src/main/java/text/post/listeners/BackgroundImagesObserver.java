/*
 * Fills the create-text-post screen with background image choices once the list request returns.
 * On success it hides the loader and adds a clickable round thumbnail for each image to the
 * activity's container. Each thumbnail is wired to a BackgroundImageSelectListener, and a random
 * background may be preselected.
 */
package text.post.listeners;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.pelvatro.api.MyApplication;
import com.pelvatro.christian_community.activities.text_post.CreateTextPostActivity;
import com.pelvatro.christian_community.models.BackgroundImage;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.superenglishandhindibible.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Random;

public class BackgroundImagesObserver implements SingleObserver {
    public final CreateTextPostActivity activity;

    public BackgroundImagesObserver(CreateTextPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onSuccess(Object o) {
        BaseResponsePayload resp = (BaseResponsePayload) o;
        CreateTextPostActivity v = this.activity;
        // The payload data is cast unchecked to a list of BackgroundImage. An empty list adds no
        // thumbnails and preselects nothing.
        List<BackgroundImage> backgroundImages = (List<BackgroundImage>) resp.getData();

        v.imageLoader.setVisibility(View.GONE);

        for (BackgroundImage bi: backgroundImages) {
            CircleImageView imageView = new CircleImageView(v);

            // Each thumbnail is 30 dp square with a 10 dp right gap and a 2 dp white border, the
            // unselected look that BackgroundImageSelectListener restores.
            LinearLayout.LayoutParams imageViewParms = new LinearLayout.LayoutParams(MyApplication.dpToPx(30, v), MyApplication.dpToPx(30, v));
            imageViewParms.rightMargin = MyApplication.dpToPx(10, v);
            imageView.setLayoutParams(imageViewParms);
            imageView.setBorderWidth(MyApplication.dpToPx(2, v));
            imageView.setBorderColor(v.resources.getColor(R.color.whiteColor));

            imageView.setOnClickListener(new BackgroundImageSelectListener(v, bi, imageView));

            Glide.with(v).load(Uri.parse(bi.getUrl() + "")).into(imageView);
            v.imagesContainer.addView(imageView);
        }

        // Preselect a random background, skipping the first and last entries
        if(backgroundImages.size() > 2) {
            // nextInt(size - 2) + 1 yields 1 to size - 2. With 5 images, nextInt(3) gives 0 to 2,
            // so index 1, 2 or 3 is picked. With 2 or fewer images nothing is preselected.
            int counter = new Random().nextInt(backgroundImages.size() - 2) + 1;
            // The preselection sets backgroundImage but neither avatarView nor any border, so no
            // thumbnail looks selected until one is tapped.
            v.backgroundImage = backgroundImages.get(counter);
            v.loadBackgroundImage(String.valueOf(backgroundImages.get(counter).getUrl()));
        }
    }

    @Override
    public void onError(Throwable e) {
        // The loader stops; the post is sent with the colour alone.
        activity.imageLoader.setVisibility(View.GONE);
    }
}
