package com.pelvatro.christian_community.video_and_picture_downloader;

import com.pelvatro.quiz.components.views.BaseView;

/**
 * Started with the extra "moduleNames" to install the media editing module on demand.
 */
public class VideoAndPictureInstallActivity extends BaseView {
}
