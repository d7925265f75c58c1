package com.taobao.uikit.iconfont;

public final class R {

    private R() {
    }

    public static final class string {

        private string() {
        }

        public static final int uik_icon_1111 = 2131758474;

        public static final int uik_icon_1212 = 2131758475;

        public static final int uik_icon_38 = 2131758476;

        public static final int uik_icon_activity = 2131758477;

        public static final int uik_icon_activity_fill = 2131758478;

        public static final int uik_icon_add = 2131758479;

        public static final int uik_icon_add_light = 2131758480;

        public static final int uik_icon_address_book = 2131758481;

        public static final int uik_icon_album = 2131758482;

        public static final int uik_icon_all = 2131758483;

        public static final int uik_icon_appreciate = 2131758484;

        public static final int uik_icon_appreciate_fill = 2131758485;

        public static final int uik_icon_appreciate_fill_light = 2131758486;

        public static final int uik_icon_appreciate_light = 2131758487;

        public static final int uik_icon_appreciated_fill = 2131758488;

        public static final int uik_icon_apps = 2131758489;

        public static final int uik_icon_arrow_left_fill = 2131758490;

        public static final int uik_icon_arrow_up_fill = 2131758491;

        public static final int uik_icon_ask = 2131758492;

        public static final int uik_icon_ask_fill = 2131758493;

        public static final int uik_icon_attention = 2131758494;

        public static final int uik_icon_attention_favor = 2131758495;

        public static final int uik_icon_attention_favor_fill = 2131758496;

        public static final int uik_icon_attention_fill = 2131758497;

        public static final int uik_icon_attention_forbid = 2131758498;

        public static final int uik_icon_attention_forbid_fill = 2131758499;

        public static final int uik_icon_attention_light = 2131758500;

        public static final int uik_icon_auction = 2131758501;

        public static final int uik_icon_baby = 2131758502;

        public static final int uik_icon_baby_fill = 2131758503;

        public static final int uik_icon_back = 2131758504;

        public static final int uik_icon_back_android = 2131758505;

        public static final int uik_icon_back_android_light = 2131758506;

        public static final int uik_icon_back_delete = 2131758507;

        public static final int uik_icon_back_light = 2131758508;

        public static final int uik_icon_backward_fill = 2131758509;

        public static final int uik_icon_bad = 2131758510;

        public static final int uik_icon_bar_code = 2131758511;

        public static final int uik_icon_big = 2131758512;

        public static final int uik_icon_bomb = 2131758513;

        public static final int uik_icon_bomb_fill = 2131758514;

        public static final int uik_icon_brand = 2131758515;

        public static final int uik_icon_brand_fill = 2131758516;

        public static final int uik_icon_brand_sale = 2131758517;

        public static final int uik_icon_brand_sale_fill = 2131758518;

        public static final int uik_icon_broadcast_fill = 2131758519;

        public static final int uik_icon_calendar = 2131758520;

        public static final int uik_icon_camera = 2131758521;

        public static final int uik_icon_camera_add = 2131758522;

        public static final int uik_icon_camera_fill = 2131758523;

        public static final int uik_icon_camera_light = 2131758524;

        public static final int uik_icon_camera_rotate = 2131758525;

        public static final int uik_icon_cardboard = 2131758526;

        public static final int uik_icon_cardboard_fill = 2131758527;

        public static final int uik_icon_cardboard_forbid = 2131758528;

        public static final int uik_icon_cart = 2131758529;

        public static final int uik_icon_cart_fill = 2131758530;

        public static final int uik_icon_cart_fill_light = 2131758531;

        public static final int uik_icon_cart_light = 2131758532;

        public static final int uik_icon_cascades = 2131758533;

        public static final int uik_icon_change_light = 2131758534;

        public static final int uik_icon_check = 2131758535;

        public static final int uik_icon_choiceness = 2131758536;

        public static final int uik_icon_choiceness_fill = 2131758537;

        public static final int uik_icon_circle = 2131758538;

        public static final int uik_icon_circle_fill = 2131758539;

        public static final int uik_icon_close = 2131758540;

        public static final int uik_icon_close_light = 2131758541;

        public static final int uik_icon_clothes = 2131758542;

        public static final int uik_icon_clothes_fill = 2131758543;

        public static final int uik_icon_coffee = 2131758544;

        public static final int uik_icon_coin = 2131758545;

        public static final int uik_icon_command = 2131758546;

        public static final int uik_icon_command_fill = 2131758547;

        public static final int uik_icon_comment = 2131758548;

        public static final int uik_icon_comment_fill = 2131758549;

        public static final int uik_icon_comment_fill_light = 2131758550;

        public static final int uik_icon_comment_light = 2131758551;

        public static final int uik_icon_community = 2131758552;

        public static final int uik_icon_community_fill = 2131758553;

        public static final int uik_icon_community_fill_light = 2131758554;

        public static final int uik_icon_community_light = 2131758555;

        public static final int uik_icon_copy = 2131758556;

        public static final int uik_icon_countdown = 2131758557;

        public static final int uik_icon_countdown_fill = 2131758558;

        public static final int uik_icon_crazy = 2131758559;

        public static final int uik_icon_crazy_fill = 2131758560;

        public static final int uik_icon_creative = 2131758561;

        public static final int uik_icon_creative_fill = 2131758562;

        public static final int uik_icon_crown = 2131758563;

        public static final int uik_icon_crown_fill = 2131758564;

        public static final int uik_icon_cut = 2131758565;

        public static final int uik_icon_delete = 2131758566;

        public static final int uik_icon_delete_fill = 2131758567;

        public static final int uik_icon_delete_light = 2131758568;

        public static final int uik_icon_deliver = 2131758569;

        public static final int uik_icon_deliver_fill = 2131758570;

        public static final int uik_icon_discover = 2131758571;

        public static final int uik_icon_discover_fill = 2131758572;

        public static final int uik_icon_down = 2131758573;

        public static final int uik_icon_down_light = 2131758574;

        public static final int uik_icon_dress = 2131758575;

        public static final int uik_icon_edit = 2131758576;

        public static final int uik_icon_edit_light = 2131758577;

        public static final int uik_icon_emoji = 2131758578;

        public static final int uik_icon_emoji_add = 2131758579;

        public static final int uik_icon_emoji_fill = 2131758580;

        public static final int uik_icon_emoji_flash_fill = 2131758581;

        public static final int uik_icon_emoji_light = 2131758582;

        public static final int uik_icon_evaluate = 2131758583;

        public static final int uik_icon_evaluate_fill = 2131758584;

        public static final int uik_icon_exit = 2131758585;

        public static final int uik_icon_explore = 2131758586;

        public static final int uik_icon_explore_fill = 2131758587;

        public static final int uik_icon_expressman = 2131758588;

        public static final int uik_icon_favor = 2131758589;

        public static final int uik_icon_favor_fill = 2131758590;

        public static final int uik_icon_favor_fill_light = 2131758591;

        public static final int uik_icon_favor_light = 2131758592;

        public static final int uik_icon_female = 2131758593;

        public static final int uik_icon_file = 2131758594;

        public static final int uik_icon_filter = 2131758595;

        public static final int uik_icon_flash_light_close = 2131758596;

        public static final int uik_icon_flash_light_open = 2131758597;

        public static final int uik_icon_flashbuy = 2131758598;

        public static final int uik_icon_flashbuy_fill = 2131758599;

        public static final int uik_icon_focus = 2131758600;

        public static final int uik_icon_fold = 2131758601;

        public static final int uik_icon_footprint = 2131758602;

        public static final int uik_icon_form = 2131758603;

        public static final int uik_icon_form_favor_light = 2131758604;

        public static final int uik_icon_form_fill = 2131758605;

        public static final int uik_icon_form_fill_light = 2131758606;

        public static final int uik_icon_form_light = 2131758607;

        public static final int uik_icon_forward = 2131758608;

        public static final int uik_icon_forward_fill = 2131758609;

        public static final int uik_icon_friend = 2131758610;

        public static final int uik_icon_friend_add = 2131758611;

        public static final int uik_icon_friend_add_fill = 2131758612;

        public static final int uik_icon_friend_add_light = 2131758613;

        public static final int uik_icon_friend_famous = 2131758614;

        public static final int uik_icon_friend_favor = 2131758615;

        public static final int uik_icon_friend_fill = 2131758616;

        public static final int uik_icon_friend_light = 2131758617;

        public static final int uik_icon_friend_settings_light = 2131758618;

        public static final int uik_icon_full = 2131758619;

        public static final int uik_icon_furniture = 2131758620;

        public static final int uik_icon_game = 2131758621;

        public static final int uik_icon_global = 2131758622;

        public static final int uik_icon_global_light = 2131758623;

        public static final int uik_icon_goods = 2131758624;

        public static final int uik_icon_goods_favor = 2131758625;

        public static final int uik_icon_goods_favor_light = 2131758626;

        public static final int uik_icon_goods_fill = 2131758627;

        public static final int uik_icon_goods_hot_fill = 2131758628;

        public static final int uik_icon_goods_light = 2131758629;

        public static final int uik_icon_goods_new = 2131758630;

        public static final int uik_icon_goods_new_fill = 2131758631;

        public static final int uik_icon_goods_new_fill_light = 2131758632;

        public static final int uik_icon_goods_new_light = 2131758633;

        public static final int uik_icon_group = 2131758634;

        public static final int uik_icon_group_fill = 2131758635;

        public static final int uik_icon_group_fill_light = 2131758636;

        public static final int uik_icon_group_light = 2131758637;

        public static final int uik_icon_haodian = 2131758638;

        public static final int uik_icon_home = 2131758639;

        public static final int uik_icon_home_fill = 2131758640;

        public static final int uik_icon_home_fill_light = 2131758641;

        public static final int uik_icon_home_light = 2131758642;

        public static final int uik_icon_hot = 2131758643;

        public static final int uik_icon_hot_fill = 2131758644;

        public static final int uik_icon_hot_light = 2131758645;

        public static final int uik_icon_hua = 2131758646;

        public static final int uik_icon_info = 2131758647;

        public static final int uik_icon_info_fill = 2131758648;

        public static final int uik_icon_ju = 2131758649;

        public static final int uik_icon_juhuasuan = 2131758650;

        public static final int uik_icon_keyboard = 2131758651;

        public static final int uik_icon_keyboard_light = 2131758652;

        public static final int uik_icon_light = 2131758653;

        public static final int uik_icon_light_auto = 2131758654;

        public static final int uik_icon_light_fill = 2131758655;

        public static final int uik_icon_light_forbid = 2131758656;

        public static final int uik_icon_like = 2131758657;

        public static final int uik_icon_like_fill = 2131758658;

        public static final int uik_icon_link = 2131758659;

        public static final int uik_icon_list = 2131758660;

        public static final int uik_icon_living = 2131758661;

        public static final int uik_icon_loading = 2131758662;

        public static final int uik_icon_location = 2131758663;

        public static final int uik_icon_location_fill = 2131758664;

        public static final int uik_icon_location_light = 2131758665;

        public static final int uik_icon_lock = 2131758666;

        public static final int uik_icon_magic = 2131758667;

        public static final int uik_icon_mail = 2131758668;

        public static final int uik_icon_male = 2131758669;

        public static final int uik_icon_mall_fill_light = 2131758670;

        public static final int uik_icon_mall_light = 2131758671;

        public static final int uik_icon_mao = 2131758672;

        public static final int uik_icon_mark = 2131758673;

        public static final int uik_icon_mark_fill = 2131758674;

        public static final int uik_icon_medal = 2131758675;

        public static final int uik_icon_medal_fill = 2131758676;

        public static final int uik_icon_medal_fill_light = 2131758677;

        public static final int uik_icon_medal_light = 2131758678;

        public static final int uik_icon_message = 2131758679;

        public static final int uik_icon_message_fill = 2131758680;

        public static final int uik_icon_message_fill_light = 2131758681;

        public static final int uik_icon_message_light = 2131758682;

        public static final int uik_icon_mobile = 2131758683;

        public static final int uik_icon_mobile_fill = 2131758684;

        public static final int uik_icon_mobile_taobao = 2131758685;

        public static final int uik_icon_money_bag = 2131758686;

        public static final int uik_icon_money_bag_fill = 2131758687;

        public static final int uik_icon_more = 2131758688;

        public static final int uik_icon_more_android_light = 2131758689;

        public static final int uik_icon_more_light = 2131758690;

        public static final int uik_icon_move = 2131758691;

        public static final int uik_icon_music_fill = 2131758692;

        public static final int uik_icon_music_forbid_fill = 2131758693;

        public static final int uik_icon_my = 2131758694;

        public static final int uik_icon_my_fill = 2131758695;

        public static final int uik_icon_my_fill_light = 2131758696;

        public static final int uik_icon_my_light = 2131758697;

        public static final int uik_icon_new = 2131758698;

        public static final int uik_icon_new_fill = 2131758699;

        public static final int uik_icon_news = 2131758700;

        public static final int uik_icon_news_fill = 2131758701;

        public static final int uik_icon_news_fill_light = 2131758702;

        public static final int uik_icon_news_hot = 2131758703;

        public static final int uik_icon_news_hot_fill = 2131758704;

        public static final int uik_icon_news_hot_fill_light = 2131758705;

        public static final int uik_icon_news_hot_light = 2131758706;

        public static final int uik_icon_news_light = 2131758707;

        public static final int uik_icon_notice = 2131758708;

        public static final int uik_icon_notice_fill = 2131758709;

        public static final int uik_icon_notice_forbid_fill = 2131758710;

        public static final int uik_icon_notification = 2131758711;

        public static final int uik_icon_notification_fill = 2131758712;

        public static final int uik_icon_notification_forbid_fill = 2131758713;

        public static final int uik_icon_oppose_fill_light = 2131758714;

        public static final int uik_icon_oppose_light = 2131758715;

        public static final int uik_icon_order = 2131758716;

        public static final int uik_icon_paint = 2131758717;

        public static final int uik_icon_paint_fill = 2131758718;

        public static final int uik_icon_pay = 2131758719;

        public static final int uik_icon_people = 2131758720;

        public static final int uik_icon_people_fill = 2131758721;

        public static final int uik_icon_people_list = 2131758722;

        public static final int uik_icon_people_list_light = 2131758723;

        public static final int uik_icon_phone = 2131758724;

        public static final int uik_icon_phone_light = 2131758725;

        public static final int uik_icon_pic = 2131758726;

        public static final int uik_icon_pic_fill = 2131758727;

        public static final int uik_icon_pic_light = 2131758728;

        public static final int uik_icon_pick = 2131758729;

        public static final int uik_icon_play_fill = 2131758730;

        public static final int uik_icon_post = 2131758731;

        public static final int uik_icon_present = 2131758732;

        public static final int uik_icon_present_fill = 2131758733;

        public static final int uik_icon_profile = 2131758734;

        public static final int uik_icon_profile_fill = 2131758735;

        public static final int uik_icon_profile_light = 2131758736;

        public static final int uik_icon_pull_down = 2131758737;

        public static final int uik_icon_pull_left = 2131758738;

        public static final int uik_icon_pull_right = 2131758739;

        public static final int uik_icon_pull_up = 2131758740;

        public static final int uik_icon_punch = 2131758741;

        public static final int uik_icon_punch_light = 2131758742;

        public static final int uik_icon_qi = 2131758743;

        public static final int uik_icon_qiang = 2131758744;

        public static final int uik_icon_qr_code = 2131758745;

        public static final int uik_icon_qr_code_light = 2131758746;

        public static final int uik_icon_question = 2131758747;

        public static final int uik_icon_question_fill = 2131758748;

        public static final int uik_icon_radio = 2131758749;

        public static final int uik_icon_radio_box_fill = 2131758750;

        public static final int uik_icon_rank = 2131758751;

        public static final int uik_icon_rank_fill = 2131758752;

        public static final int uik_icon_read = 2131758753;

        public static final int uik_icon_recharge = 2131758754;

        public static final int uik_icon_recharge_fill = 2131758755;

        public static final int uik_icon_record = 2131758756;

        public static final int uik_icon_record_fill = 2131758757;

        public static final int uik_icon_record_light = 2131758758;

        public static final int uik_icon_redpacket = 2131758759;

        public static final int uik_icon_redpacket_fill = 2131758760;

        public static final int uik_icon_refresh = 2131758761;

        public static final int uik_icon_refresh_light = 2131758762;

        public static final int uik_icon_refund = 2131758763;

        public static final int uik_icon_remind = 2131758764;

        public static final int uik_icon_repair = 2131758765;

        public static final int uik_icon_repair_fill = 2131758766;

        public static final int uik_icon_repeal = 2131758767;

        public static final int uik_icon_return = 2131758768;

        public static final int uik_icon_reward = 2131758769;

        public static final int uik_icon_reward_fill = 2131758770;

        public static final int uik_icon_right = 2131758771;

        public static final int uik_icon_rob = 2131758772;

        public static final int uik_icon_rob_fill = 2131758773;

        public static final int uik_icon_round = 2131758774;

        public static final int uik_icon_round_add = 2131758775;

        public static final int uik_icon_round_add_fill = 2131758776;

        public static final int uik_icon_round_add_light = 2131758777;

        public static final int uik_icon_round_check = 2131758778;

        public static final int uik_icon_round_check_fill = 2131758779;

        public static final int uik_icon_round_close = 2131758780;

        public static final int uik_icon_round_close_fill = 2131758781;

        public static final int uik_icon_round_close_fill_light = 2131758782;

        public static final int uik_icon_round_close_light = 2131758783;

        public static final int uik_icon_round_comment_light = 2131758784;

        public static final int uik_icon_round_crown_fill = 2131758785;

        public static final int uik_icon_round_down = 2131758786;

        public static final int uik_icon_round_down_light = 2131758787;

        public static final int uik_icon_round_favor_fill = 2131758788;

        public static final int uik_icon_round_friend_fill = 2131758789;

        public static final int uik_icon_round_left_fill = 2131758790;

        public static final int uik_icon_round_light_fill = 2131758791;

        public static final int uik_icon_round_like_fill = 2131758792;

        public static final int uik_icon_round_link_fill = 2131758793;

        public static final int uik_icon_round_list_light = 2131758794;

        public static final int uik_icon_round_location_fill = 2131758795;

        public static final int uik_icon_round_menu_fill = 2131758796;

        public static final int uik_icon_round_pay = 2131758797;

        public static final int uik_icon_round_pay_fill = 2131758798;

        public static final int uik_icon_round_people_fill = 2131758799;

        public static final int uik_icon_round_rank_fill = 2131758800;

        public static final int uik_icon_round_record_fill = 2131758801;

        public static final int uik_icon_round_redpacket = 2131758802;

        public static final int uik_icon_round_redpacket_fill = 2131758803;

        public static final int uik_icon_round_right = 2131758804;

        public static final int uik_icon_round_right_fill = 2131758805;

        public static final int uik_icon_round_shop_fill = 2131758806;

        public static final int uik_icon_round_skin_fill = 2131758807;

        public static final int uik_icon_round_text_fill = 2131758808;

        public static final int uik_icon_round_ticket = 2131758809;

        public static final int uik_icon_round_ticket_fill = 2131758810;

        public static final int uik_icon_round_transfer = 2131758811;

        public static final int uik_icon_round_transfer_fill = 2131758812;

        public static final int uik_icon_safe = 2131758813;

        public static final int uik_icon_same = 2131758814;

        public static final int uik_icon_same_fill = 2131758815;

        public static final int uik_icon_scan = 2131758816;

        public static final int uik_icon_scan_light = 2131758817;

        public static final int uik_icon_search = 2131758818;

        public static final int uik_icon_search_light = 2131758819;

        public static final int uik_icon_search_list = 2131758820;

        public static final int uik_icon_search_list_light = 2131758821;

        public static final int uik_icon_selection = 2131758822;

        public static final int uik_icon_selection_fill = 2131758823;

        public static final int uik_icon_send = 2131758824;

        public static final int uik_icon_service = 2131758825;

        public static final int uik_icon_service_fill = 2131758826;

        public static final int uik_icon_service_light = 2131758827;

        public static final int uik_icon_settings = 2131758828;

        public static final int uik_icon_settings_light = 2131758829;

        public static final int uik_icon_shake = 2131758830;

        public static final int uik_icon_share = 2131758831;

        public static final int uik_icon_share_light = 2131758832;

        public static final int uik_icon_shop = 2131758833;

        public static final int uik_icon_shop_fill = 2131758834;

        public static final int uik_icon_shop_light = 2131758835;

        public static final int uik_icon_similar = 2131758836;

        public static final int uik_icon_skin = 2131758837;

        public static final int uik_icon_skin_fill = 2131758838;

        public static final int uik_icon_skin_light = 2131758839;

        public static final int uik_icon_sort = 2131758840;

        public static final int uik_icon_sort_light = 2131758841;

        public static final int uik_icon_sound = 2131758842;

        public static final int uik_icon_sound_light = 2131758843;

        public static final int uik_icon_sponsor = 2131758844;

        public static final int uik_icon_sponsor_fill = 2131758845;

        public static final int uik_icon_sports = 2131758846;

        public static final int uik_icon_square = 2131758847;

        public static final int uik_icon_square_check = 2131758848;

        public static final int uik_icon_square_check_fill = 2131758849;

        public static final int uik_icon_stop = 2131758850;

        public static final int uik_icon_suan = 2131758851;

        public static final int uik_icon_subscription = 2131758852;

        public static final int uik_icon_subscription_light = 2131758853;

        public static final int uik_icon_subtitle_block_light = 2131758854;

        public static final int uik_icon_subtitle_unblock_light = 2131758855;

        public static final int uik_icon_tag = 2131758856;

        public static final int uik_icon_tag_fill = 2131758857;

        public static final int uik_icon_tao = 2131758858;

        public static final int uik_icon_taoqianggou = 2131758859;

        public static final int uik_icon_taoxiaopu = 2131758860;

        public static final int uik_icon_taxi = 2131758861;

        public static final int uik_icon_text = 2131758862;

        public static final int uik_icon_tian = 2131758863;

        public static final int uik_icon_tianmao = 2131758864;

        public static final int uik_icon_ticket = 2131758865;

        public static final int uik_icon_ticket_fill = 2131758866;

        public static final int uik_icon_ticket_money_fill = 2131758867;

        public static final int uik_icon_time = 2131758868;

        public static final int uik_icon_time_fill = 2131758869;

        public static final int uik_icon_tmall = 2131758870;

        public static final int uik_icon_top = 2131758871;

        public static final int uik_icon_triangle_down_fill = 2131758872;

        public static final int uik_icon_triangle_up_fill = 2131758873;

        public static final int uik_icon_unfold = 2131758874;

        public static final int uik_icon_unlock = 2131758875;

        public static final int uik_icon_up_block = 2131758876;

        public static final int uik_icon_upload = 2131758877;

        public static final int uik_icon_upstage = 2131758878;

        public static final int uik_icon_upstage_fill = 2131758879;

        public static final int uik_icon_usefull = 2131758880;

        public static final int uik_icon_usefull_fill = 2131758881;

        public static final int uik_icon_video = 2131758882;

        public static final int uik_icon_video_fill = 2131758883;

        public static final int uik_icon_video_fill_light = 2131758884;

        public static final int uik_icon_video_light = 2131758885;

        public static final int uik_icon_vip = 2131758886;

        public static final int uik_icon_vip_card = 2131758887;

        public static final int uik_icon_vip_code_light = 2131758888;

        public static final int uik_icon_voice = 2131758889;

        public static final int uik_icon_voice_fill = 2131758890;

        public static final int uik_icon_voice_light = 2131758891;

        public static final int uik_icon_wang = 2131758892;

        public static final int uik_icon_wang_fill = 2131758893;

        public static final int uik_icon_wang_light = 2131758894;

        public static final int uik_icon_warn = 2131758895;

        public static final int uik_icon_warn_fill = 2131758896;

        public static final int uik_icon_warn_light = 2131758897;

        public static final int uik_icon_we = 2131758898;

        public static final int uik_icon_we_block = 2131758899;

        public static final int uik_icon_we_fill = 2131758900;

        public static final int uik_icon_we_fill_light = 2131758901;

        public static final int uik_icon_we_light = 2131758902;

        public static final int uik_icon_we_unblock = 2131758903;

        public static final int uik_icon_weibo = 2131758904;

        public static final int uik_icon_wifi = 2131758905;

        public static final int uik_icon_write = 2131758906;

        public static final int uik_icon_write_fill = 2131758907;

        public static final int uik_icon_xiami = 2131758908;

        public static final int uik_icon_xiami_forbid = 2131758909;

        public static final int uik_icon_xiaoheiqun = 2131758910;

        public static final int uik_icon_ye = 2131758911;
    }
}
