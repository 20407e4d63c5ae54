/*
 * Defines a fixed table of int constants, one for each bundled data file, nested in RawIds so that
 * callers write TzDataResources.RawIds followed by the field name. There are no methods and no
 * mutable state, and every field is a compile-time constant, so the class only gives names to
 * numbers. The values start at 0x7f070000 and go up by exactly one for each field in the order
 * written. That order is the character-by-character order of the field names, so all 460 values
 * are distinct and the last one is 0x7f0701cb. Java copies constant variables into the classes
 * that read them, so a changed value here reaches a caller only after that caller is recompiled.
 */
package app.tzdata;

/* Raw resource ids of the bundled time zone data files. */

public final class TzDataResources {
    /**
     * The holder is static and final, so it needs no enclosing instance and cannot be subclassed,
     * and its fields are read without creating an object. Each field is a public static final int
     * with a literal initializer, which makes it a constant expression that can serve as a switch
     * case label. Subtracting 0x7f070000 from any value gives its zero-based position in the list
     * below. For example, 0x7f07000c minus 0x7f070000 is 12, so that value belongs to the
     * thirteenth field.
     */
    public static final class RawIds {
        /**
         * This is the base of the sequence, at offset 0, and every later field equals this value
         * plus its position. A value can therefore be checked by counting entries from here. The
         * 53 fields whose names continue with africa fill offsets 0 through 52 (0x00 through
         * 0x34), sorted by the rest of the name.
         */
        public static final int __tzdata_africa_abidjan = 0x7f070000;
        public static final int __tzdata_africa_accra = 0x7f070001;
        public static final int __tzdata_africa_addis_ababa = 0x7f070002;
        public static final int __tzdata_africa_algiers = 0x7f070003;
        public static final int __tzdata_africa_asmara = 0x7f070004;
        public static final int __tzdata_africa_bamako = 0x7f070005;
        public static final int __tzdata_africa_bangui = 0x7f070006;
        public static final int __tzdata_africa_banjul = 0x7f070007;
        public static final int __tzdata_africa_bissau = 0x7f070008;
        public static final int __tzdata_africa_blantyre = 0x7f070009;
        public static final int __tzdata_africa_brazzaville = 0x7f07000a;
        public static final int __tzdata_africa_bujumbura = 0x7f07000b;
        public static final int __tzdata_africa_cairo = 0x7f07000c;
        public static final int __tzdata_africa_casablanca = 0x7f07000d;
        public static final int __tzdata_africa_ceuta = 0x7f07000e;
        public static final int __tzdata_africa_conakry = 0x7f07000f;
        public static final int __tzdata_africa_dakar = 0x7f070010;
        public static final int __tzdata_africa_dar_es_salaam = 0x7f070011;
        public static final int __tzdata_africa_djibouti = 0x7f070012;
        public static final int __tzdata_africa_douala = 0x7f070013;
        public static final int __tzdata_africa_el_aaiun = 0x7f070014;
        public static final int __tzdata_africa_freetown = 0x7f070015;
        public static final int __tzdata_africa_gaborone = 0x7f070016;
        public static final int __tzdata_africa_harare = 0x7f070017;
        public static final int __tzdata_africa_johannesburg = 0x7f070018;
        public static final int __tzdata_africa_juba = 0x7f070019;
        public static final int __tzdata_africa_kampala = 0x7f07001a;
        public static final int __tzdata_africa_khartoum = 0x7f07001b;
        public static final int __tzdata_africa_kigali = 0x7f07001c;
        public static final int __tzdata_africa_kinshasa = 0x7f07001d;
        public static final int __tzdata_africa_lagos = 0x7f07001e;
        public static final int __tzdata_africa_libreville = 0x7f07001f;
        public static final int __tzdata_africa_lome = 0x7f070020;
        public static final int __tzdata_africa_luanda = 0x7f070021;
        public static final int __tzdata_africa_lubumbashi = 0x7f070022;
        public static final int __tzdata_africa_lusaka = 0x7f070023;
        public static final int __tzdata_africa_malabo = 0x7f070024;
        public static final int __tzdata_africa_maputo = 0x7f070025;
        public static final int __tzdata_africa_maseru = 0x7f070026;
        public static final int __tzdata_africa_mbabane = 0x7f070027;
        public static final int __tzdata_africa_mogadishu = 0x7f070028;
        public static final int __tzdata_africa_monrovia = 0x7f070029;
        public static final int __tzdata_africa_nairobi = 0x7f07002a;
        public static final int __tzdata_africa_ndjamena = 0x7f07002b;
        public static final int __tzdata_africa_niamey = 0x7f07002c;
        public static final int __tzdata_africa_nouakchott = 0x7f07002d;
        public static final int __tzdata_africa_ouagadougou = 0x7f07002e;
        public static final int __tzdata_africa_porto_novo = 0x7f07002f;
        public static final int __tzdata_africa_sao_tome = 0x7f070030;
        public static final int __tzdata_africa_timbuktu = 0x7f070031;
        public static final int __tzdata_africa_tripoli = 0x7f070032;
        public static final int __tzdata_africa_tunis = 0x7f070033;
        /**
         * This is the last africa field, at offset 52 (0x34). The next value, 0x7f070035,
         * continues without a gap into the following group, so the run of values has no holes at
         * group boundaries.
         */
        public static final int __tzdata_africa_windhoek = 0x7f070034;
        /**
         * The america group starts at offset 53 (0x35) and is the largest group, with 147 fields
         * ending at offset 199 (0xc7). Names with extra segments, such as the argentina, indiana
         * and kentucky ones, are not split out. They sort in among the others by plain character
         * comparison.
         */
        public static final int __tzdata_america_adak = 0x7f070035;
        public static final int __tzdata_america_anchorage = 0x7f070036;
        public static final int __tzdata_america_anguilla = 0x7f070037;
        public static final int __tzdata_america_antigua = 0x7f070038;
        public static final int __tzdata_america_araguaina = 0x7f070039;
        /**
         * The 13 fields that share the argentina segment run from offset 58 (0x3a) to offset 70
         * (0x46). They sit between araguaina and aruba because, comparing character by character,
         * arg comes after ara and before aru.
         */
        public static final int __tzdata_america_argentina_buenos_aires = 0x7f07003a;
        public static final int __tzdata_america_argentina_catamarca = 0x7f07003b;
        public static final int __tzdata_america_argentina_comodrivadavia = 0x7f07003c;
        public static final int __tzdata_america_argentina_cordoba = 0x7f07003d;
        public static final int __tzdata_america_argentina_jujuy = 0x7f07003e;
        public static final int __tzdata_america_argentina_la_rioja = 0x7f07003f;
        public static final int __tzdata_america_argentina_mendoza = 0x7f070040;
        public static final int __tzdata_america_argentina_rio_gallegos = 0x7f070041;
        public static final int __tzdata_america_argentina_salta = 0x7f070042;
        public static final int __tzdata_america_argentina_san_juan = 0x7f070043;
        public static final int __tzdata_america_argentina_san_luis = 0x7f070044;
        public static final int __tzdata_america_argentina_tucuman = 0x7f070045;
        public static final int __tzdata_america_argentina_ushuaia = 0x7f070046;
        public static final int __tzdata_america_aruba = 0x7f070047;
        public static final int __tzdata_america_asuncion = 0x7f070048;
        public static final int __tzdata_america_atikokan = 0x7f070049;
        public static final int __tzdata_america_bahia = 0x7f07004a;
        /**
         * bahia_banderas follows bahia directly, at offsets 75 and 74 (0x4b and 0x4a). When one
         * name is a prefix of another, the shorter name sorts first. The same rule puts dawson
         * just before dawson_creek further down.
         */
        public static final int __tzdata_america_bahia_banderas = 0x7f07004b;
        public static final int __tzdata_america_barbados = 0x7f07004c;
        public static final int __tzdata_america_belem = 0x7f07004d;
        public static final int __tzdata_america_belize = 0x7f07004e;
        public static final int __tzdata_america_blanc_sablon = 0x7f07004f;
        public static final int __tzdata_america_boa_vista = 0x7f070050;
        public static final int __tzdata_america_bogota = 0x7f070051;
        public static final int __tzdata_america_boise = 0x7f070052;
        public static final int __tzdata_america_cambridge_bay = 0x7f070053;
        public static final int __tzdata_america_campo_grande = 0x7f070054;
        public static final int __tzdata_america_cancun = 0x7f070055;
        public static final int __tzdata_america_caracas = 0x7f070056;
        public static final int __tzdata_america_cayenne = 0x7f070057;
        public static final int __tzdata_america_cayman = 0x7f070058;
        public static final int __tzdata_america_chicago = 0x7f070059;
        public static final int __tzdata_america_chihuahua = 0x7f07005a;
        public static final int __tzdata_america_coral_harbour = 0x7f07005b;
        public static final int __tzdata_america_costa_rica = 0x7f07005c;
        public static final int __tzdata_america_creston = 0x7f07005d;
        public static final int __tzdata_america_cuiaba = 0x7f07005e;
        public static final int __tzdata_america_curacao = 0x7f07005f;
        public static final int __tzdata_america_danmarkshavn = 0x7f070060;
        public static final int __tzdata_america_dawson = 0x7f070061;
        public static final int __tzdata_america_dawson_creek = 0x7f070062;
        public static final int __tzdata_america_denver = 0x7f070063;
        public static final int __tzdata_america_detroit = 0x7f070064;
        public static final int __tzdata_america_dominica = 0x7f070065;
        public static final int __tzdata_america_edmonton = 0x7f070066;
        public static final int __tzdata_america_eirunepe = 0x7f070067;
        public static final int __tzdata_america_el_salvador = 0x7f070068;
        public static final int __tzdata_america_ensenada = 0x7f070069;
        public static final int __tzdata_america_fortaleza = 0x7f07006a;
        public static final int __tzdata_america_glace_bay = 0x7f07006b;
        public static final int __tzdata_america_godthab = 0x7f07006c;
        public static final int __tzdata_america_goose_bay = 0x7f07006d;
        public static final int __tzdata_america_grand_turk = 0x7f07006e;
        public static final int __tzdata_america_grenada = 0x7f07006f;
        public static final int __tzdata_america_guadeloupe = 0x7f070070;
        public static final int __tzdata_america_guatemala = 0x7f070071;
        public static final int __tzdata_america_guayaquil = 0x7f070072;
        public static final int __tzdata_america_guyana = 0x7f070073;
        public static final int __tzdata_america_halifax = 0x7f070074;
        public static final int __tzdata_america_havana = 0x7f070075;
        public static final int __tzdata_america_hermosillo = 0x7f070076;
        /**
         * The eight indiana fields take offsets 119 to 126 (0x77 to 0x7e). They fall between
         * hermosillo and inuvik because ind compares below inu.
         */
        public static final int __tzdata_america_indiana_indianapolis = 0x7f070077;
        public static final int __tzdata_america_indiana_knox = 0x7f070078;
        public static final int __tzdata_america_indiana_marengo = 0x7f070079;
        public static final int __tzdata_america_indiana_petersburg = 0x7f07007a;
        public static final int __tzdata_america_indiana_tell_city = 0x7f07007b;
        public static final int __tzdata_america_indiana_vevay = 0x7f07007c;
        public static final int __tzdata_america_indiana_vincennes = 0x7f07007d;
        public static final int __tzdata_america_indiana_winamac = 0x7f07007e;
        public static final int __tzdata_america_inuvik = 0x7f07007f;
        public static final int __tzdata_america_iqaluit = 0x7f070080;
        public static final int __tzdata_america_jamaica = 0x7f070081;
        public static final int __tzdata_america_juneau = 0x7f070082;
        /**
         * The two kentucky fields, at offsets 131 and 132 (0x83 and 0x84), sit between juneau and
         * la_paz. Keeping this alphabetical place is what keeps their values consecutive with
         * their neighbours.
         */
        public static final int __tzdata_america_kentucky_louisville = 0x7f070083;
        public static final int __tzdata_america_kentucky_monticello = 0x7f070084;
        public static final int __tzdata_america_la_paz = 0x7f070085;
        public static final int __tzdata_america_lima = 0x7f070086;
        public static final int __tzdata_america_los_angeles = 0x7f070087;
        public static final int __tzdata_america_maceio = 0x7f070088;
        public static final int __tzdata_america_managua = 0x7f070089;
        public static final int __tzdata_america_manaus = 0x7f07008a;
        public static final int __tzdata_america_martinique = 0x7f07008b;
        public static final int __tzdata_america_matamoros = 0x7f07008c;
        public static final int __tzdata_america_mazatlan = 0x7f07008d;
        public static final int __tzdata_america_menominee = 0x7f07008e;
        public static final int __tzdata_america_merida = 0x7f07008f;
        public static final int __tzdata_america_metlakatla = 0x7f070090;
        public static final int __tzdata_america_mexico_city = 0x7f070091;
        public static final int __tzdata_america_miquelon = 0x7f070092;
        public static final int __tzdata_america_moncton = 0x7f070093;
        public static final int __tzdata_america_monterrey = 0x7f070094;
        public static final int __tzdata_america_montevideo = 0x7f070095;
        public static final int __tzdata_america_montreal = 0x7f070096;
        public static final int __tzdata_america_montserrat = 0x7f070097;
        public static final int __tzdata_america_nassau = 0x7f070098;
        public static final int __tzdata_america_new_york = 0x7f070099;
        public static final int __tzdata_america_nipigon = 0x7f07009a;
        public static final int __tzdata_america_nome = 0x7f07009b;
        public static final int __tzdata_america_noronha = 0x7f07009c;
        /**
         * The three north_dakota fields take offsets 157 to 159 (0x9d to 0x9f). They come after
         * noronha at offset 156 because the fourth letters differ, and o is below t.
         */
        public static final int __tzdata_america_north_dakota_beulah = 0x7f07009d;
        public static final int __tzdata_america_north_dakota_center = 0x7f07009e;
        public static final int __tzdata_america_north_dakota_new_salem = 0x7f07009f;
        public static final int __tzdata_america_ojinaga = 0x7f0700a0;
        public static final int __tzdata_america_panama = 0x7f0700a1;
        public static final int __tzdata_america_pangnirtung = 0x7f0700a2;
        public static final int __tzdata_america_paramaribo = 0x7f0700a3;
        public static final int __tzdata_america_phoenix = 0x7f0700a4;
        /**
         * port_au_prince and port_of_spain, at offsets 165 and 166, sort ahead of porto_velho at
         * 167. The underscore, character code 0x5f, is lower than every lowercase letter, so port_
         * compares below porto.
         */
        public static final int __tzdata_america_port_au_prince = 0x7f0700a5;
        public static final int __tzdata_america_port_of_spain = 0x7f0700a6;
        public static final int __tzdata_america_porto_velho = 0x7f0700a7;
        public static final int __tzdata_america_puerto_rico = 0x7f0700a8;
        public static final int __tzdata_america_rainy_river = 0x7f0700a9;
        public static final int __tzdata_america_rankin_inlet = 0x7f0700aa;
        public static final int __tzdata_america_recife = 0x7f0700ab;
        public static final int __tzdata_america_regina = 0x7f0700ac;
        public static final int __tzdata_america_resolute = 0x7f0700ad;
        public static final int __tzdata_america_rio_branco = 0x7f0700ae;
        public static final int __tzdata_america_rosario = 0x7f0700af;
        /**
         * santa_isabel at offset 176 (0xb0) comes before santarem at 177 by the same underscore
         * rule. After the shared santa, the underscore compares lower than r.
         */
        public static final int __tzdata_america_santa_isabel = 0x7f0700b0;
        public static final int __tzdata_america_santarem = 0x7f0700b1;
        public static final int __tzdata_america_santiago = 0x7f0700b2;
        public static final int __tzdata_america_santo_domingo = 0x7f0700b3;
        public static final int __tzdata_america_sao_paulo = 0x7f0700b4;
        public static final int __tzdata_america_scoresbysund = 0x7f0700b5;
        public static final int __tzdata_america_sitka = 0x7f0700b6;
        public static final int __tzdata_america_st_johns = 0x7f0700b7;
        public static final int __tzdata_america_st_kitts = 0x7f0700b8;
        public static final int __tzdata_america_st_lucia = 0x7f0700b9;
        public static final int __tzdata_america_st_thomas = 0x7f0700ba;
        public static final int __tzdata_america_st_vincent = 0x7f0700bb;
        public static final int __tzdata_america_swift_current = 0x7f0700bc;
        public static final int __tzdata_america_tegucigalpa = 0x7f0700bd;
        public static final int __tzdata_america_thule = 0x7f0700be;
        public static final int __tzdata_america_thunder_bay = 0x7f0700bf;
        public static final int __tzdata_america_tijuana = 0x7f0700c0;
        public static final int __tzdata_america_toronto = 0x7f0700c1;
        public static final int __tzdata_america_tortola = 0x7f0700c2;
        public static final int __tzdata_america_vancouver = 0x7f0700c3;
        public static final int __tzdata_america_whitehorse = 0x7f0700c4;
        public static final int __tzdata_america_winnipeg = 0x7f0700c5;
        public static final int __tzdata_america_yakutat = 0x7f0700c6;
        public static final int __tzdata_america_yellowknife = 0x7f0700c7;
        /**
         * The antarctica group holds 11 fields at offsets 200 to 210 (0xc8 to 0xd2), directly
         * after the last america value 0x7f0700c7.
         */
        public static final int __tzdata_antarctica_casey = 0x7f0700c8;
        public static final int __tzdata_antarctica_davis = 0x7f0700c9;
        public static final int __tzdata_antarctica_dumontdurville = 0x7f0700ca;
        public static final int __tzdata_antarctica_macquarie = 0x7f0700cb;
        public static final int __tzdata_antarctica_mawson = 0x7f0700cc;
        public static final int __tzdata_antarctica_mcmurdo = 0x7f0700cd;
        public static final int __tzdata_antarctica_palmer = 0x7f0700ce;
        public static final int __tzdata_antarctica_rothera = 0x7f0700cf;
        public static final int __tzdata_antarctica_syowa = 0x7f0700d0;
        public static final int __tzdata_antarctica_troll = 0x7f0700d1;
        public static final int __tzdata_antarctica_vostok = 0x7f0700d2;
        /**
         * The asia group holds 83 fields at offsets 211 (0xd3) through 293 (0x125), making it the
         * second largest group after america.
         */
        public static final int __tzdata_asia_aden = 0x7f0700d3;
        public static final int __tzdata_asia_almaty = 0x7f0700d4;
        public static final int __tzdata_asia_amman = 0x7f0700d5;
        public static final int __tzdata_asia_anadyr = 0x7f0700d6;
        public static final int __tzdata_asia_aqtau = 0x7f0700d7;
        public static final int __tzdata_asia_aqtobe = 0x7f0700d8;
        public static final int __tzdata_asia_ashgabat = 0x7f0700d9;
        public static final int __tzdata_asia_baghdad = 0x7f0700da;
        public static final int __tzdata_asia_bahrain = 0x7f0700db;
        public static final int __tzdata_asia_baku = 0x7f0700dc;
        public static final int __tzdata_asia_bangkok = 0x7f0700dd;
        public static final int __tzdata_asia_beirut = 0x7f0700de;
        public static final int __tzdata_asia_bishkek = 0x7f0700df;
        public static final int __tzdata_asia_brunei = 0x7f0700e0;
        public static final int __tzdata_asia_chita = 0x7f0700e1;
        public static final int __tzdata_asia_choibalsan = 0x7f0700e2;
        public static final int __tzdata_asia_chongqing = 0x7f0700e3;
        public static final int __tzdata_asia_colombo = 0x7f0700e4;
        public static final int __tzdata_asia_damascus = 0x7f0700e5;
        public static final int __tzdata_asia_dhaka = 0x7f0700e6;
        public static final int __tzdata_asia_dili = 0x7f0700e7;
        public static final int __tzdata_asia_dubai = 0x7f0700e8;
        public static final int __tzdata_asia_dushanbe = 0x7f0700e9;
        public static final int __tzdata_asia_gaza = 0x7f0700ea;
        public static final int __tzdata_asia_hanoi = 0x7f0700eb;
        public static final int __tzdata_asia_harbin = 0x7f0700ec;
        public static final int __tzdata_asia_hebron = 0x7f0700ed;
        public static final int __tzdata_asia_ho_chi_minh = 0x7f0700ee;
        public static final int __tzdata_asia_hong_kong = 0x7f0700ef;
        public static final int __tzdata_asia_hovd = 0x7f0700f0;
        public static final int __tzdata_asia_irkutsk = 0x7f0700f1;
        public static final int __tzdata_asia_jakarta = 0x7f0700f2;
        public static final int __tzdata_asia_jayapura = 0x7f0700f3;
        public static final int __tzdata_asia_jerusalem = 0x7f0700f4;
        public static final int __tzdata_asia_kabul = 0x7f0700f5;
        public static final int __tzdata_asia_kamchatka = 0x7f0700f6;
        public static final int __tzdata_asia_karachi = 0x7f0700f7;
        public static final int __tzdata_asia_kashgar = 0x7f0700f8;
        public static final int __tzdata_asia_kathmandu = 0x7f0700f9;
        public static final int __tzdata_asia_khandyga = 0x7f0700fa;
        public static final int __tzdata_asia_kolkata = 0x7f0700fb;
        public static final int __tzdata_asia_krasnoyarsk = 0x7f0700fc;
        public static final int __tzdata_asia_kuala_lumpur = 0x7f0700fd;
        public static final int __tzdata_asia_kuching = 0x7f0700fe;
        /**
         * kuwait holds 0x7f0700ff at offset 255, and the next field, macau, holds 0x7f070100 at
         * offset 256. The sequence simply keeps adding one, so it carries into the next hex digit
         * instead of wrapping, and the values stay strictly increasing.
         */
        public static final int __tzdata_asia_kuwait = 0x7f0700ff;
        public static final int __tzdata_asia_macau = 0x7f070100;
        public static final int __tzdata_asia_magadan = 0x7f070101;
        public static final int __tzdata_asia_makassar = 0x7f070102;
        public static final int __tzdata_asia_manila = 0x7f070103;
        public static final int __tzdata_asia_muscat = 0x7f070104;
        public static final int __tzdata_asia_nicosia = 0x7f070105;
        public static final int __tzdata_asia_novokuznetsk = 0x7f070106;
        public static final int __tzdata_asia_novosibirsk = 0x7f070107;
        public static final int __tzdata_asia_omsk = 0x7f070108;
        public static final int __tzdata_asia_oral = 0x7f070109;
        public static final int __tzdata_asia_phnom_penh = 0x7f07010a;
        public static final int __tzdata_asia_pontianak = 0x7f07010b;
        public static final int __tzdata_asia_pyongyang = 0x7f07010c;
        public static final int __tzdata_asia_qatar = 0x7f07010d;
        public static final int __tzdata_asia_qyzylorda = 0x7f07010e;
        public static final int __tzdata_asia_rangoon = 0x7f07010f;
        public static final int __tzdata_asia_riyadh = 0x7f070110;
        public static final int __tzdata_asia_sakhalin = 0x7f070111;
        public static final int __tzdata_asia_samarkand = 0x7f070112;
        public static final int __tzdata_asia_seoul = 0x7f070113;
        public static final int __tzdata_asia_shanghai = 0x7f070114;
        public static final int __tzdata_asia_singapore = 0x7f070115;
        public static final int __tzdata_asia_srednekolymsk = 0x7f070116;
        public static final int __tzdata_asia_taipei = 0x7f070117;
        public static final int __tzdata_asia_tashkent = 0x7f070118;
        public static final int __tzdata_asia_tbilisi = 0x7f070119;
        public static final int __tzdata_asia_tehran = 0x7f07011a;
        public static final int __tzdata_asia_tel_aviv = 0x7f07011b;
        public static final int __tzdata_asia_thimphu = 0x7f07011c;
        public static final int __tzdata_asia_tokyo = 0x7f07011d;
        public static final int __tzdata_asia_ulaanbaatar = 0x7f07011e;
        public static final int __tzdata_asia_urumqi = 0x7f07011f;
        public static final int __tzdata_asia_ust_nera = 0x7f070120;
        public static final int __tzdata_asia_vientiane = 0x7f070121;
        public static final int __tzdata_asia_vladivostok = 0x7f070122;
        public static final int __tzdata_asia_yakutsk = 0x7f070123;
        public static final int __tzdata_asia_yekaterinburg = 0x7f070124;
        public static final int __tzdata_asia_yerevan = 0x7f070125;
        /**
         * The atlantic group holds 11 fields at offsets 294 to 304 (0x126 to 0x130).
         */
        public static final int __tzdata_atlantic_azores = 0x7f070126;
        public static final int __tzdata_atlantic_bermuda = 0x7f070127;
        public static final int __tzdata_atlantic_canary = 0x7f070128;
        public static final int __tzdata_atlantic_cape_verde = 0x7f070129;
        public static final int __tzdata_atlantic_faroe = 0x7f07012a;
        public static final int __tzdata_atlantic_jan_mayen = 0x7f07012b;
        public static final int __tzdata_atlantic_madeira = 0x7f07012c;
        public static final int __tzdata_atlantic_reykjavik = 0x7f07012d;
        public static final int __tzdata_atlantic_south_georgia = 0x7f07012e;
        public static final int __tzdata_atlantic_st_helena = 0x7f07012f;
        public static final int __tzdata_atlantic_stanley = 0x7f070130;
        /**
         * The australia group holds 12 fields at offsets 305 to 316 (0x131 to 0x13c).
         */
        public static final int __tzdata_australia_adelaide = 0x7f070131;
        public static final int __tzdata_australia_brisbane = 0x7f070132;
        public static final int __tzdata_australia_broken_hill = 0x7f070133;
        public static final int __tzdata_australia_currie = 0x7f070134;
        public static final int __tzdata_australia_darwin = 0x7f070135;
        public static final int __tzdata_australia_eucla = 0x7f070136;
        public static final int __tzdata_australia_hobart = 0x7f070137;
        public static final int __tzdata_australia_lindeman = 0x7f070138;
        public static final int __tzdata_australia_lord_howe = 0x7f070139;
        public static final int __tzdata_australia_melbourne = 0x7f07013a;
        public static final int __tzdata_australia_perth = 0x7f07013b;
        public static final int __tzdata_australia_sydney = 0x7f07013c;
        /**
         * Names with one segment, such as cet, cst6cdt, eet, est and est5edt, sort in among the
         * region groups by the same character order, at offsets 317 to 321. That is why they come
         * after australia and before etc rather than at the end. est precedes est5edt as its
         * prefix, and est precedes etc because s is below t.
         */
        public static final int __tzdata_cet = 0x7f07013d;
        public static final int __tzdata_cst6cdt = 0x7f07013e;
        public static final int __tzdata_eet = 0x7f07013f;
        public static final int __tzdata_est = 0x7f070140;
        public static final int __tzdata_est5edt = 0x7f070141;
        /**
         * The etc group holds 29 fields at offsets 322 to 350 (0x142 to 0x15e). It begins with the
         * bare gmt name, because that name is a prefix of every field that follows it in the
         * group.
         */
        public static final int __tzdata_etc_gmt = 0x7f070142;
        /**
         * Digit suffixes sort as text, not as numbers. _1 is followed by _10 through _14, and only
         * then by _2, so _1 is at offset 323, _10 at 324 and _2 at 329. A new numbered field has
         * to follow this text order to keep the run consecutive.
         */
        public static final int __tzdata_etc_gmt_1 = 0x7f070143;
        public static final int __tzdata_etc_gmt_10 = 0x7f070144;
        public static final int __tzdata_etc_gmt_11 = 0x7f070145;
        public static final int __tzdata_etc_gmt_12 = 0x7f070146;
        public static final int __tzdata_etc_gmt_13 = 0x7f070147;
        public static final int __tzdata_etc_gmt_14 = 0x7f070148;
        public static final int __tzdata_etc_gmt_2 = 0x7f070149;
        public static final int __tzdata_etc_gmt_3 = 0x7f07014a;
        public static final int __tzdata_etc_gmt_4 = 0x7f07014b;
        public static final int __tzdata_etc_gmt_5 = 0x7f07014c;
        public static final int __tzdata_etc_gmt_6 = 0x7f07014d;
        public static final int __tzdata_etc_gmt_7 = 0x7f07014e;
        public static final int __tzdata_etc_gmt_8 = 0x7f07014f;
        public static final int __tzdata_etc_gmt_9 = 0x7f070150;
        /**
         * The 12 gmtplus fields take offsets 337 to 348 (0x151 to 0x15c). They come after all 14
         * gmt_ fields because the underscore sorts below p. Within this run, 10, 11 and 12 again
         * come before 2.
         */
        public static final int __tzdata_etc_gmtplus1 = 0x7f070151;
        public static final int __tzdata_etc_gmtplus10 = 0x7f070152;
        public static final int __tzdata_etc_gmtplus11 = 0x7f070153;
        public static final int __tzdata_etc_gmtplus12 = 0x7f070154;
        public static final int __tzdata_etc_gmtplus2 = 0x7f070155;
        public static final int __tzdata_etc_gmtplus3 = 0x7f070156;
        public static final int __tzdata_etc_gmtplus4 = 0x7f070157;
        public static final int __tzdata_etc_gmtplus5 = 0x7f070158;
        public static final int __tzdata_etc_gmtplus6 = 0x7f070159;
        public static final int __tzdata_etc_gmtplus7 = 0x7f07015a;
        public static final int __tzdata_etc_gmtplus8 = 0x7f07015b;
        public static final int __tzdata_etc_gmtplus9 = 0x7f07015c;
        /**
         * uct and utc are separate fields with the adjacent values 0x7f07015d and 0x7f07015e.
         * Nothing here makes them equal, so code that compares ids treats them as different.
         */
        public static final int __tzdata_etc_uct = 0x7f07015d;
        public static final int __tzdata_etc_utc = 0x7f07015e;
        /**
         * The europe group holds 52 fields at offsets 351 to 402 (0x15f to 0x192), starting right
         * after the last etc value.
         */
        public static final int __tzdata_europe_amsterdam = 0x7f07015f;
        public static final int __tzdata_europe_andorra = 0x7f070160;
        public static final int __tzdata_europe_athens = 0x7f070161;
        public static final int __tzdata_europe_belfast = 0x7f070162;
        public static final int __tzdata_europe_belgrade = 0x7f070163;
        public static final int __tzdata_europe_berlin = 0x7f070164;
        public static final int __tzdata_europe_brussels = 0x7f070165;
        public static final int __tzdata_europe_bucharest = 0x7f070166;
        public static final int __tzdata_europe_budapest = 0x7f070167;
        public static final int __tzdata_europe_chisinau = 0x7f070168;
        public static final int __tzdata_europe_copenhagen = 0x7f070169;
        public static final int __tzdata_europe_dublin = 0x7f07016a;
        public static final int __tzdata_europe_gibraltar = 0x7f07016b;
        public static final int __tzdata_europe_guernsey = 0x7f07016c;
        public static final int __tzdata_europe_helsinki = 0x7f07016d;
        public static final int __tzdata_europe_isle_of_man = 0x7f07016e;
        public static final int __tzdata_europe_istanbul = 0x7f07016f;
        public static final int __tzdata_europe_jersey = 0x7f070170;
        public static final int __tzdata_europe_kaliningrad = 0x7f070171;
        public static final int __tzdata_europe_kiev = 0x7f070172;
        public static final int __tzdata_europe_lisbon = 0x7f070173;
        public static final int __tzdata_europe_ljubljana = 0x7f070174;
        public static final int __tzdata_europe_london = 0x7f070175;
        public static final int __tzdata_europe_luxembourg = 0x7f070176;
        public static final int __tzdata_europe_madrid = 0x7f070177;
        public static final int __tzdata_europe_malta = 0x7f070178;
        public static final int __tzdata_europe_minsk = 0x7f070179;
        public static final int __tzdata_europe_monaco = 0x7f07017a;
        public static final int __tzdata_europe_moscow = 0x7f07017b;
        public static final int __tzdata_europe_oslo = 0x7f07017c;
        public static final int __tzdata_europe_paris = 0x7f07017d;
        public static final int __tzdata_europe_prague = 0x7f07017e;
        public static final int __tzdata_europe_riga = 0x7f07017f;
        public static final int __tzdata_europe_rome = 0x7f070180;
        public static final int __tzdata_europe_samara = 0x7f070181;
        public static final int __tzdata_europe_sarajevo = 0x7f070182;
        public static final int __tzdata_europe_simferopol = 0x7f070183;
        public static final int __tzdata_europe_skopje = 0x7f070184;
        public static final int __tzdata_europe_sofia = 0x7f070185;
        public static final int __tzdata_europe_stockholm = 0x7f070186;
        public static final int __tzdata_europe_tallinn = 0x7f070187;
        public static final int __tzdata_europe_tirane = 0x7f070188;
        public static final int __tzdata_europe_tiraspol = 0x7f070189;
        public static final int __tzdata_europe_uzhgorod = 0x7f07018a;
        public static final int __tzdata_europe_vaduz = 0x7f07018b;
        public static final int __tzdata_europe_vienna = 0x7f07018c;
        public static final int __tzdata_europe_vilnius = 0x7f07018d;
        public static final int __tzdata_europe_volgograd = 0x7f07018e;
        public static final int __tzdata_europe_warsaw = 0x7f07018f;
        public static final int __tzdata_europe_zagreb = 0x7f070190;
        public static final int __tzdata_europe_zaporozhye = 0x7f070191;
        public static final int __tzdata_europe_zurich = 0x7f070192;
        /**
         * hst is a single-segment name at offset 403 (0x193). It sits between europe and indian
         * because h falls between e and i.
         */
        public static final int __tzdata_hst = 0x7f070193;
        /**
         * The indian group holds 11 fields at offsets 404 to 414 (0x194 to 0x19e).
         */
        public static final int __tzdata_indian_antananarivo = 0x7f070194;
        public static final int __tzdata_indian_chagos = 0x7f070195;
        public static final int __tzdata_indian_christmas = 0x7f070196;
        public static final int __tzdata_indian_cocos = 0x7f070197;
        public static final int __tzdata_indian_comoro = 0x7f070198;
        public static final int __tzdata_indian_kerguelen = 0x7f070199;
        public static final int __tzdata_indian_mahe = 0x7f07019a;
        public static final int __tzdata_indian_maldives = 0x7f07019b;
        public static final int __tzdata_indian_mauritius = 0x7f07019c;
        public static final int __tzdata_indian_mayotte = 0x7f07019d;
        public static final int __tzdata_indian_reunion = 0x7f07019e;
        /**
         * met, mst and mst7mdt take offsets 415 to 417. mst comes before mst7mdt because it is a
         * prefix of that name.
         */
        public static final int __tzdata_met = 0x7f07019f;
        public static final int __tzdata_mst = 0x7f0701a0;
        public static final int __tzdata_mst7mdt = 0x7f0701a1;
        /**
         * The pacific group holds 39 fields at offsets 418 to 456 (0x1a2 to 0x1c8).
         */
        public static final int __tzdata_pacific_apia = 0x7f0701a2;
        public static final int __tzdata_pacific_auckland = 0x7f0701a3;
        public static final int __tzdata_pacific_bougainville = 0x7f0701a4;
        public static final int __tzdata_pacific_chatham = 0x7f0701a5;
        public static final int __tzdata_pacific_chuuk = 0x7f0701a6;
        public static final int __tzdata_pacific_easter = 0x7f0701a7;
        public static final int __tzdata_pacific_efate = 0x7f0701a8;
        public static final int __tzdata_pacific_enderbury = 0x7f0701a9;
        public static final int __tzdata_pacific_fakaofo = 0x7f0701aa;
        public static final int __tzdata_pacific_fiji = 0x7f0701ab;
        public static final int __tzdata_pacific_funafuti = 0x7f0701ac;
        public static final int __tzdata_pacific_galapagos = 0x7f0701ad;
        public static final int __tzdata_pacific_gambier = 0x7f0701ae;
        public static final int __tzdata_pacific_guadalcanal = 0x7f0701af;
        public static final int __tzdata_pacific_guam = 0x7f0701b0;
        public static final int __tzdata_pacific_honolulu = 0x7f0701b1;
        public static final int __tzdata_pacific_johnston = 0x7f0701b2;
        public static final int __tzdata_pacific_kiritimati = 0x7f0701b3;
        public static final int __tzdata_pacific_kosrae = 0x7f0701b4;
        public static final int __tzdata_pacific_kwajalein = 0x7f0701b5;
        public static final int __tzdata_pacific_majuro = 0x7f0701b6;
        public static final int __tzdata_pacific_marquesas = 0x7f0701b7;
        public static final int __tzdata_pacific_midway = 0x7f0701b8;
        public static final int __tzdata_pacific_nauru = 0x7f0701b9;
        public static final int __tzdata_pacific_niue = 0x7f0701ba;
        public static final int __tzdata_pacific_norfolk = 0x7f0701bb;
        public static final int __tzdata_pacific_noumea = 0x7f0701bc;
        public static final int __tzdata_pacific_pago_pago = 0x7f0701bd;
        public static final int __tzdata_pacific_palau = 0x7f0701be;
        public static final int __tzdata_pacific_pitcairn = 0x7f0701bf;
        public static final int __tzdata_pacific_pohnpei = 0x7f0701c0;
        public static final int __tzdata_pacific_port_moresby = 0x7f0701c1;
        public static final int __tzdata_pacific_rarotonga = 0x7f0701c2;
        public static final int __tzdata_pacific_saipan = 0x7f0701c3;
        public static final int __tzdata_pacific_tahiti = 0x7f0701c4;
        public static final int __tzdata_pacific_tarawa = 0x7f0701c5;
        public static final int __tzdata_pacific_tongatapu = 0x7f0701c6;
        public static final int __tzdata_pacific_wake = 0x7f0701c7;
        public static final int __tzdata_pacific_wallis = 0x7f0701c8;
        /**
         * pst8pdt at offset 457 and wet at offset 458 come after the whole pacific group. The
         * second characters differ, and a is below s, so pa sorts ahead of ps.
         */
        public static final int __tzdata_pst8pdt = 0x7f0701c9;
        public static final int __tzdata_wet = 0x7f0701ca;
        /**
         * This is the final field, at offset 459, so 0x7f0701cb is the highest value and the list
         * holds 460 ids. Its name has no region segment, and it sorts last only because z is the
         * highest first letter used. A value computed as the base plus an offset above 459 matches
         * no field here.
         */
        public static final int __tzdata_zoneinfomap = 0x7f0701cb;
    }
}
