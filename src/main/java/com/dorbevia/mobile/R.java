package com.dorbevia.mobile;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int app_background = 0x7f06001d;

    public static final int black = 0x7f060022;

    public static final int purple_200 = 0x7f060318;

    public static final int purple_500 = 0x7f060319;

    public static final int purple_700 = 0x7f06031a;

    public static final int teal_200 = 0x7f060327;

    public static final int teal_700 = 0x7f060328;

    public static final int white = 0x7f06032d;
  }

  public static final class drawable {
    private drawable() {}

    public static final int ic_launcher_background = 0x7f080152;

    public static final int ic_launcher_foreground = 0x7f080153;

    public static final int logo_naijastreams = 0x7f0801ee;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0f0000;

    public static final int ic_launcher_foreground = 0x7f0f0001;

    public static final int ic_launcher_round = 0x7f0f0002;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f12001c;

    public static final int default_web_client_id = 0x7f120073;

    public static final int firebase_database_url = 0x7f1200b2;

    public static final int gcm_defaultSenderId = 0x7f1200b3;

    public static final int google_api_key = 0x7f1200b4;

    public static final int google_app_id = 0x7f1200b5;

    public static final int google_crash_reporting_api_key = 0x7f1200b6;

    public static final int google_storage_bucket = 0x7f1200b7;

    public static final int project_id = 0x7f120185;
  }

  public static final class style {
    private style() {}

    public static final int Theme_NaijaStreams = 0x7f1302a7;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f150000;

    public static final int data_extraction_rules = 0x7f150001;
  }
}
