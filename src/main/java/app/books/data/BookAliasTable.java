/*
 * Holds a fixed lookup table that ties free-text keyword strings to entries of the shared allBooks
 * array, with one SearchAlias per listed book index. The table is built once, when the class is
 * initialized, by reading allBooks at that moment. After that it is only exposed as a public
 * static array for other code to scan.
 */
package app.books.data;

import static com.pelvatro.dataModels.Constants.allBooks;

/**
 * Has no instance members, so only the static ALIASES array matters. The first access to it
 * triggers the class initialization that reads allBooks. The indexes used are not contiguous: 0 to
 * 2, 4, 5 and 7 have no entry, for example.
 */
public class BookAliasTable {

    /**
     * Each element keeps the Book reference found at its allBooks index during class
     * initialization, so elements replaced in allBooks later are not reflected here. The highest
     * index used is 65, so allBooks must hold at least 66 elements when this class loads;
     * otherwise initialization fails with an ArrayIndexOutOfBoundsException wrapped in an
     * ExceptionInInitializerError. Keyword strings use two separator styles, comma and pipe.
     * Spacing around commas is uneven, and some tokens end in a bare dash, so any reader of this
     * table must accept all of these forms.
     */
    public static final SearchAlias[] ALIASES = {
            new SearchAlias("memory ,enumerate ,numeric ,limerick ,sommer ray", allBooks[3]),
            new SearchAlias("item over chapter 4, atta boafo chapter4, item 04 chapter 4, atamfo chapter 4, atom or foe chapter 4,arthur movie, arthur mufu ,atebubu ,atemu fo ,atta mufu", allBooks[6]),
            new SearchAlias("samuel a deacon, samuel edikan, samuel adedoyin, samuel ejike, samuel eddy kay", allBooks[8]),
            new SearchAlias("samuel eto swimmer, samuel eto swimming, samuel eto'o swiming, samuel eto'o swim, samuel eto", allBooks[9]),
            new SearchAlias("ahenfo edikan, ahenfo adikan, I am for a deacon, a home for a deacon, im for a deacon", allBooks[11]),
            new SearchAlias("I have 48 us men, I have four letters -, I have 48 us -, I have four letters, im 48 us men", allBooks[12]),
            new SearchAlias("processor methods 2 -, processor methods in -, processor method 2 -, brazil santos 2 -, processor medicine -", allBooks[13]),
            new SearchAlias("I have 48 us men, I have four letters -, I have 48 us -, I have four letters, im 48 us men", allBooks[14]),
            new SearchAlias("enyim, anyim, anyam, and young, onions", allBooks[18]),
            new SearchAlias("mmebusem, medusa, inhibition, mimosa, mabusa, remission", allBooks[19]),
            new SearchAlias("asanka for|asanka 4|asanka fo|asanka pho|asanka foe", allBooks[20]),
            new SearchAlias("renew ammonium|renew monium|pneumonia|a pneumonia|the pneumonia", allBooks[21]),
            new SearchAlias("asia|scr|aja|asiya|asa", allBooks[22]),
            new SearchAlias("condom|kwandam|guangzhou|quantum|quanjian", allBooks[24]),
            new SearchAlias("una, yoona, yuna, unil, you know", allBooks[31]),
            new SearchAlias("zephaniah, survenir, stefania, stephanie, sofia", allBooks[35]),
            new SearchAlias("hagar, hager, hege, haeger, hega", allBooks[36]),
            new SearchAlias("zachariah, zakaria, zakariya, zakariyya, zacharia", allBooks[37]),
            new SearchAlias("malachy, malaky, maliky, malaki, malarkey", allBooks[38]),
            new SearchAlias("matthew, mathew, matteo, mathieu, meteo", allBooks[39]),
            new SearchAlias("marco, marca, marko, morocco, bako", allBooks[40]),
            new SearchAlias("luka, luca, lucre, lucca, lukaku", allBooks[41]),
            new SearchAlias("johani, yohani, yohanna, you honey, u honey, ewe honey, yo honey, your honey", allBooks[42]),
            new SearchAlias("osomafo, asunafo, aws marfo, osun marfo, oz marfo", allBooks[43]),
            new SearchAlias("promo phone, roma phone, roma fo, promo fo, roma 4", allBooks[44]),
            new SearchAlias("current of oba eko, current of oba oko, current of barca, current ifako, current of oba co", allBooks[45]),
            new SearchAlias("corinthian 4 -, carinthia 4 -, corinthia 4 -, karinto 4 -, carinthia vii -", allBooks[46]),
            new SearchAlias("galactico, galantis, galactus, galaxy 4, galactica", allBooks[47]),
            new SearchAlias("feso4, fc sofa, fe sofa, fec 4, episode 4", allBooks[48]),
            new SearchAlias("philip info, filip info, filipino, filipi 4, philippine fo", allBooks[49]),
            new SearchAlias("colossal, colossus, kosovo, colossal fo, corrosive", allBooks[51]),
            new SearchAlias("thessalonica for baku, tesalonika for baku, tesalonika 4 balco, tesalonika 4 biko, tesalonika 4 valco", allBooks[52]),
            new SearchAlias("thessalonica 4 -, thessaloniki 4 -, thessalonica for -, tex beneke 4 -, thessalonica 40 -", allBooks[53]),
            new SearchAlias("timothy bako, timothy bacau, timothy baako, timothy bacco, timothy obaako", allBooks[54]),
            new SearchAlias("timothy weah, timothy -, timothy milano, timothy weah new, timothy miano", allBooks[55]),
            new SearchAlias("tito, ditto, teto, keto, teeto", allBooks[56]),
            new SearchAlias("filaman, fillaman, suleman, philimon, sulaiman", allBooks[57]),
            new SearchAlias("petra latest barca, petrol auto sebago, petrol at osu banku, petrol at osu bako, petrol are possible", allBooks[59]),
            new SearchAlias("petrol electric -, petrol electronic -, petra entrance -, petra electric -, petrol ectasy -", allBooks[60]),
            new SearchAlias("yohanna bako, yohanna biko, your honey biko, you honey biko, yohani berko", allBooks[61]),
            new SearchAlias("you and me alone, your handy -, you handy -, you hurt me alone, you and me", allBooks[62]),
            new SearchAlias("you and me answer, your handyman, you had me answer, your enemy answer, you heard me answer", allBooks[63]),
            new SearchAlias("yuda, judah, utah, youda, juda", allBooks[64]),
            new SearchAlias("yuda, udor, adisa, judah,judah",allBooks[65])
    };
}
