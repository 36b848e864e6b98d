package com.tencent.rtmp.liteavsdk;

public final class R {

    private R() {}

    public static final class id {
        private id() {}

        public final static int fill = 2131297102;
        public final static int none = 2131298198;
    }

    public static final class string {
        private string() {}

        public final static int N_A = 2131689473;
        public final static int TrackType_audio = 2131689475;
        public final static int TrackType_metadata = 2131689476;
        public final static int TrackType_subtitle = 2131689477;
        public final static int TrackType_timedtext = 2131689478;
        public final static int TrackType_unknown = 2131689479;
        public final static int TrackType_video = 2131689480;
        public final static int VideoView_ar_16_9_fit_parent = 2131689481;
        public final static int VideoView_ar_4_3_fit_parent = 2131689482;
        public final static int VideoView_ar_aspect_fill_parent = 2131689483;
        public final static int VideoView_ar_aspect_fit_parent = 2131689484;
        public final static int VideoView_ar_aspect_wrap_content = 2131689485;
        public final static int VideoView_ar_match_parent = 2131689486;
        public final static int VideoView_error_button = 2131689487;
        public final static int VideoView_error_text_invalid_progressive_playback = 2131689488;
        public final static int VideoView_error_text_unknown = 2131689489;
        public final static int VideoView_player_AndroidMediaPlayer = 2131689490;
        public final static int VideoView_player_IjkExoMediaPlayer = 2131689491;
        public final static int VideoView_player_IjkMediaPlayer = 2131689492;
        public final static int VideoView_player_none = 2131689493;
        public final static int VideoView_render_none = 2131689494;
        public final static int VideoView_render_surface_view = 2131689495;
        public final static int VideoView_render_texture_view = 2131689496;
        public final static int a_cache = 2131689497;
        public final static int app_name = 2131689650;
        public final static int bit_rate = 2131689774;
        public final static int close = 2131689809;
        public final static int exit = 2131689849;
        public final static int fps = 2131689947;
        public final static int ijkplayer_dummy = 2131690001;
        public final static int load_cost = 2131690061;
        public final static int media_information = 2131690066;
        public final static int mi__selected_audio_track = 2131690074;
        public final static int mi__selected_subtitle_track = 2131690075;
        public final static int mi__selected_video_track = 2131690076;
        public final static int mi_bit_rate = 2131690077;
        public final static int mi_channels = 2131690078;
        public final static int mi_codec = 2131690079;
        public final static int mi_frame_rate = 2131690080;
        public final static int mi_language = 2131690081;
        public final static int mi_length = 2131690082;
        public final static int mi_media = 2131690083;
        public final static int mi_pixel_format = 2131690084;
        public final static int mi_player = 2131690085;
        public final static int mi_profile_level = 2131690086;
        public final static int mi_resolution = 2131690087;
        public final static int mi_sample_rate = 2131690088;
        public final static int mi_stream_fmt1 = 2131690089;
        public final static int mi_type = 2131690090;
        public final static int recent = 2131690342;
        public final static int sample = 2131690362;
        public final static int seek_cost = 2131690367;
        public final static int seek_load_cost = 2131690368;
        public final static int settings = 2131690374;
        public final static int show_info = 2131690381;
        public final static int tcp_speed = 2131690412;
        public final static int toggle_player = 2131690439;
        public final static int toggle_ratio = 2131690440;
        public final static int toggle_render = 2131690441;
        public final static int tracks = 2131690442;
        public final static int v_cache = 2131690565;
        public final static int vdec = 2131690566;
    }
}
