package com.ejemplo.apologeticacatolica;

public final class R {

    public static final class id {
        public static final int dlinearLayout1 = 0x7f0800ad;
        public static final int dlinearLayout2 = 0x7f0800ae;
        public static final int dlinearLayout3 = 0x7f0800af;
        public static final int dlvbuscar = 0x7f0800b0;
        public static final int spinner1 = 0x7f0801b3;
        public static final int dgvdoc = 0x7f0800a4;
        public static final int dbuttonmostrartodos = 0x7f080098;
        public static final int dspinner1 = 0x7f0800bd;
        public static final int doc = 0x7f0800b1;
        public static final int buttonmostrartodos = 0x7f08006a;
        public static final int rtema = 0x7f080188;
        public static final int rid = 0x7f080181;
        public static final int rurl = 0x7f080189;
        public static final int rcomentario = 0x7f08017e;
        public static final int rcita = 0x7f08017d;
        public static final int ll1 = 0x7f080118;
        public static final int ll0 = 0x7f080117;
        public static final int temas = 0x7f0801d7;
        public static final int tvid = 0x7f080208;
        public static final int textViewcomentario = 0x7f0801e5;
        public static final int url = 0x7f08020f;
        public static final int textViewid = 0x7f0801e7;
        public static final int textViewtema = 0x7f0801e8;
        public static final int textViewurl = 0x7f0801ea;
        public static final int tvtema = 0x7f080209;
        public static final int tvurl = 0x7f08020a;
        public static final int video1 = 0x7f080212;
        public static final int textViewurl1 = 0x7f0801eb;
        public static final int textViewtema1 = 0x7f0801e9;
        public static final int gridviewitems = 0x7f0800e8;
        public static final int Viewitems = 0x7f08000e;
        public static final int textViewcomentario1 = 0x7f0801e6;
        public static final int textViewcita = 0x7f0801e3;
        public static final int tvcita = 0x7f080206;
        public static final int tvcomentario = 0x7f080207;
        public static final int action_bar_title = 0x7f08003a;
        public static final int btnDoc = 0x7f080066;
        public static final int btnExit = 0x7f080067;
        public static final int btn_list = 0x7f080068;
        public static final int linearLayout3 = 0x7f080113;
        public static final int linearLayoutprimero = 0x7f080114;
        public static final int llb2 = 0x7f080119;
        public static final int et_search = 0x7f0800ca;
        public static final int textViewcita1 = 0x7f0801e4;
        public static final int linearLayout = 0x7f08010f;
        public static final int linearLayout0 = 0x7f080110;
        public static final int floatingActionButton2 = 0x7f0800dd;
        public static final int salir = 0x7f08018a;
        public static final int floatingActionButton3 = 0x7f0800de;
        public static final int floatingActionButton1 = 0x7f0800dc;
        public static final int linearLayout1 = 0x7f080111;
        public static final int linearLayout2 = 0x7f080112;
        public static final int addtema = 0x7f080049;
        public static final int titulo = 0x7f0801f9;  
        public static final int constraintLayout = 0x7f08008a;
        public static final int imageView2 = 0x7f0800f9; 
        public static final int ad = 0x7f080047; 
        public static final int at = 0x7f080056; 
        public static final int compartir = 0x7f080086;
        public static final int etbuscar = 0x7f0800cb;	

        private id() {}
    }

    public static final class layout {
        public static final int ll1 = 0x7f0b0034;
        public static final int temas = 0x7f0b006f;
        public static final int list_item_rowtemas = 0x7f0b0033;
        public static final int list_item_rowdocumentos = 0x7f0b0032;
        public static final int documentos = 0x7f0b0031;
        public static final int actualizartemas = 0x7f0b001f;
        public static final int buscardocumento = 0x7f0b0020;
        public static final int templategridtemas = 0x7f0b0071;
        public static final int actionbar = 0x7f0b001c;
        public static final int actualizardocumentos = 0x7f0b001e;
        public static final int activity_main = 0x7f0b001d;
        public static final int template_registro = 0x7f0b0070;

        private layout() {}
    }

    public static final class raw {
        public static final int soldado = 0x7f0f0000;
        public static final int fondo = 0x7f0f0001;

        private raw() {}
    }

    public static final class string {
        public static final int app_name = 0x7f10001c;

        private string() {}
    }

    public static final class menu {
        public static final int menu_main = 0x7f0c0002;

        private menu() {}
    }
    
    public static final class mipmap {
        public static final int ic_launcher = 0x7f0d0000;
        public static final int ic_launcher_background = 0x7f0d0001;
        public static final int ic_launcher_foreground = 0x7f0d0002;
        public static final int ic_launcher_round = 0x7f0d0003;

        private mipmap() {}
    }

    public static final class drawable {
        public static final int cielo3 = 0x7f070062;
        public static final int cielo4 = 0x7f070063;
        public static final int cielo1 = 0x7f070060;
        public static final int cielo2 = 0x7f070061;
        public static final int cielo5 = 0x7f070064;
        public static final int cielo6 = 0x7f070065;
        public static final int fondotransparente = 0x7f07006b;
        public static final int ic_launcher_foreground = 0x7f070070;
        public static final int ic_baseline_white_24 = 0x7f07006d;
        public static final int ic_baseline_share_white24 = 0x7f07006c;
        public static final int link = 0x7f070078;
        public static final int novoz = 0x7f0700a2;
        public static final int voz = 0x7f0700a7;

        private drawable() {}
    }
	
    public static final class color {
        public static final int purple_700 = 0x7f050245;
	public static final int white = 0x7f05025a;
        public static final int teal_200 = 0x7f050253;
        public static final int teal_700 = 0x7f050254;
        public static final int purple_200 = 0x7f050243;
        public static final int purple_500 = 0x7f050244;
	public static final int black = 0x7f050021;
	public static final int ic_launcher_background = 0x7f05005f;

        private color() {}
    }

    public static final class style { 
        public static final int Theme_APOLOGETICACATOLICA = 0x7f1101f8;

        private style() {}
    }
    
    public static final class xml {
        public static final int backup_rules = 0x7f130000;
        public static final int data_extraction_rules = 0x7f130001;

        private xml() {}
    }
    
    private R() {}
}
