/*
 * Holds the navigation's fixed texts in eight languages and maps a requested language onto one of
 * them. The static initializer fills each TEXTS entry once, as an array ordered like LANGUAGES.
 * translate looks a key up and indexes that array with languageIndex, which goes through
 * normalizeLanguage and so always lands on a listed language. checkPermission and startResult work
 * on their own: the first asks Android whether the running process holds a permission, the second
 * turns a failed start into result 3 or 4.
 */
package unnamed;

import android.content.Context;
import android.os.Process;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** The navigation's languages, its texts and the permission check. */
public final class RouteOptionsFormat {
    /** The order every per-language table follows. */
    public static final List<String> LANGUAGES = Arrays.asList("pl", "en", "ro", "uk", "lt", "bg", "no", "sv");
    /**
     * Maps a key to its texts, one per language in LANGUAGES order. Only the static block below
     * fills it, so it is complete before any method of the class can run.
     */
    private static final HashMap<String, String[]> TEXTS = new HashMap<>();

    /**
     * A second call with the same key replaces the earlier row, and the array is stored as passed,
     * with no check that it has eight entries.
     */
    private static void text(String key, String... byLanguage) {
        TEXTS.put(key, byLanguage);
    }

    static {
        // Every row lists Polish, English, Romanian, Ukrainian, Lithuanian, Bulgarian, Norwegian
        // and Swedish in that order. A row shorter than LANGUAGES would make translate throw
        // ArrayIndexOutOfBoundsException for the later languages.
        text("loadingRoute", "Wczytywanie trasy…", "Loading route…", "Se încarcă traseul…", "Завантаження маршруту…", "Įkeliamas maršrutas…", "Зареждане на маршрута…", "Laster rute…", "Läser in rutten…");
        text("arrived", "Dotarłeś do celu", "You have arrived", "Ați ajuns la destinație", "Ви прибули", "Atvykote", "Пристигнахте", "Du er fremme", "Du har kommit fram");
        text("close", "Zamknij", "Close", "Închide", "Закрити", "Uždaryti", "Затвори", "Lukk", "Stäng");
        text("dismiss", "Ukryj", "Dismiss", "Ignoră", "Сховати", "Paslėpti", "Скрий", "Lukk", "Stäng");
        text("permission", "Brak uprawnień do lokalizacji", "Location permission is missing", "Lipsește permisiunea de localizare", "Немає дозволу на геолокацію", "Nėra leidimo naudoti vietą", "Няма разрешение за местоположение", "Posisjonstillatelse mangler", "Platsbehörighet saknas");
        text("launchExpired", "Nawigacja wygasła, uruchom ją ponownie", "Navigation expired, start it again", "Navigarea a expirat, porniți-o din nou", "Навігація застаріла, запустіть її знову", "Navigacija nebegalioja, paleiskite iš naujo", "Навигацията изтече, стартирайте я отново", "Navigasjonen er utløpt, start den på nytt", "Navigeringen har gått ut, starta den igen");
        text("routeUnverified", "Trasy nie można zweryfikować", "The route could not be verified", "Traseul nu a putut fi verificat", "Не вдалося перевірити маршрут", "Maršruto patikrinti nepavyko", "Маршрутът не можа да бъде проверен", "Ruten kunne ikke bekreftes", "Rutten kunde inte verifieras");
        text("startFailed", "Nie udało się uruchomić nawigacji", "Navigation could not start", "Navigarea nu a putut porni", "Не вдалося запустити навігацію", "Navigacijos paleisti nepavyko", "Навигацията не можа да стартира", "Navigasjonen kunne ikke starte", "Navigeringen kunde inte starta");
        text("sessionExpired", "Sesja wygasła, zaloguj się ponownie", "Session expired, sign in again", "Sesiunea a expirat, autentificați-vă din nou", "Сесія завершилася, увійдіть знову", "Sesija baigėsi, prisijunkite iš naujo", "Сесията изтече, влезте отново", "Økten er utløpt, logg inn på nytt", "Sessionen har gått ut, logga in igen");
        text("offRoute", "Poza trasą", "Off route", "În afara traseului", "Поза маршрутом", "Nuklydote nuo maršruto", "Извън маршрута", "Utenfor ruten", "Utanför rutten");
        text("rerouting", "Wyznaczanie nowej trasy…", "Finding a new route…", "Se recalculează traseul…", "Пошук нового маршруту…", "Ieškomas naujas maršrutas…", "Търсене на нов маршрут…", "Finner ny rute…", "Söker ny rutt…");
        text("noSignal", "Brak sygnału GPS", "No GPS signal", "Fără semnal GPS", "Немає сигналу GPS", "Nėra GPS signalo", "Няма GPS сигнал", "Ingen GPS-signal", "Ingen GPS-signal");
        text("weakGps", "Słaby sygnał GPS", "Weak GPS signal", "Semnal GPS slab", "Слабкий сигнал GPS", "Silpnas GPS signalas", "Слаб GPS сигнал", "Svakt GPS-signal", "Svag GPS-signal");
        text("uncertain", "Niepewna pozycja", "Position uncertain", "Poziție incertă", "Позиція неточна", "Padėtis netiksli", "Несигурна позиция", "Usikker posisjon", "Osäker position");
        text("voiceChoice", "Wybór głosu", "Voice choice", "Alegerea vocii", "Вибір голосу", "Balso pasirinkimas", "Избор на глас", "Valg av stemme", "Val av röst");
        text("voiceSettings", "Ustawienia głosu", "Voice settings", "Setări voce", "Налаштування голосу", "Balso nustatymai", "Настройки на гласа", "Stemmeinnstillinger", "Röstinställningar");
        text("voiceSavedMissing", "Zapisany głos jest niedostępny", "The saved voice is not available", "Vocea salvată nu este disponibilă", "Збережений голос недоступний", "Išsaugotas balsas nepasiekiamas", "Запазеният глас не е наличен", "Den lagrede stemmen er ikke tilgjengelig", "Den sparade rösten är inte tillgänglig");
        text("voiceMismatch", "Głos nie pasuje do języka", "The voice does not match the language", "Vocea nu corespunde limbii", "Голос не відповідає мові", "Balsas neatitinka kalbos", "Гласът не съответства на езика", "Stemmen passer ikke til språket", "Rösten matchar inte språket");
        text("voiceUnverified", "Nie można sprawdzić głosu", "The voice could not be checked", "Vocea nu a putut fi verificată", "Не вдалося перевірити голос", "Balso patikrinti nepavyko", "Гласът не можа да бъде проверен", "Stemmen kunne ikke kontrolleres", "Rösten kunde inte kontrolleras");
        text("voiceNotSet", "Nie wybrano głosu", "No voice is selected", "Nicio voce selectată", "Голос не вибрано", "Balsas nepasirinktas", "Не е избран глас", "Ingen stemme er valgt", "Ingen röst är vald");
        text("voiceMissing", "Brak głosu dla tego języka", "No voice for this language", "Nicio voce pentru această limbă", "Немає голосу для цієї мови", "Šiai kalbai balso nėra", "Няма глас за този език", "Ingen stemme for dette språket", "Ingen röst för detta språk");
        text("voiceEngineMissing", "Brak syntezatora mowy", "No speech engine", "Niciun motor de vorbire", "Немає синтезатора мовлення", "Nėra kalbos sintezatoriaus", "Няма синтезатор на реч", "Ingen talemotor", "Ingen talmotor");
        text("localConflict", "Ograniczenie na trasie", "Restriction on the route", "Restricție pe traseu", "Обмеження на маршруті", "Apribojimas maršrute", "Ограничение по маршрута", "Begrensning på ruten", "Begränsning på rutten");
        text("then", "potem", "then", "apoi", "потім", "tada", "след това", "deretter", "sedan");
        text("approaching", "Zbliżasz się do celu", "Approaching the destination", "Vă apropiați de destinație", "Наближаєтеся до місця призначення", "Artėjate prie tikslo", "Наближавате дестинацията", "Du nærmer deg målet", "Du närmar dig målet");
        // Each conflict- key is an ordinary map key. A conflict- name with no row here comes back
        // from translate as the key text itself.
        text("conflict-access", "Zakaz wjazdu", "No entry", "Accès interzis", "В'їзд заборонено", "Įvažiuoti draudžiama", "Забранено влизане", "Innkjøring forbudt", "Infart förbjuden");
        text("conflict-closure", "Droga zamknięta", "Road closed", "Drum închis", "Дорогу закрито", "Kelias uždarytas", "Пътят е затворен", "Veien er stengt", "Vägen är avstängd");
        text("conflict-length", "Ograniczenie długości", "Length limit", "Limită de lungime", "Обмеження довжини", "Ilgio apribojimas", "Ограничение на дължината", "Lengdebegrensning", "Längdbegränsning");
        text("conflict-width", "Ograniczenie szerokości", "Width limit", "Limită de lățime", "Обмеження ширини", "Pločio apribojimas", "Ограничение на ширината", "Breddebegrensning", "Breddbegränsning");
        text("conflict-height", "Ograniczenie wysokości", "Height limit", "Limită de înălțime", "Обмеження висоти", "Aukščio apribojimas", "Ограничение на височината", "Høydebegrensning", "Höjdbegränsning");
        text("conflict-weight", "Ograniczenie masy", "Weight limit", "Limită de greutate", "Обмеження маси", "Masės apribojimas", "Ограничение на теглото", "Vektbegrensning", "Viktbegränsning");
        text("conflict-axleLoad", "Ograniczenie nacisku osi", "Axle load limit", "Limită de sarcină pe axă", "Обмеження навантаження на вісь", "Ašies apkrovos apribojimas", "Ограничение на натоварването на ос", "Akseltrykkbegrensning", "Axeltrycksbegränsning");
        text("conflict-bogieLoad", "Ograniczenie nacisku osi podwójnej", "Bogie load limit", "Limită de sarcină pe boghiu", "Обмеження навантаження на візок", "Dvigubos ašies apkrovos apribojimas", "Ограничение на натоварването на талига", "Boggitrykkbegrensning", "Boggitrycksbegränsning");
        text("conflict-tridemLoad", "Ograniczenie nacisku osi potrójnej", "Tridem load limit", "Limită de sarcină pe tridem", "Обмеження навантаження на тривісь", "Trigubos ašies apkrovos apribojimas", "Ограничение на натоварването на тройна ос", "Trippelakseltrykkbegrensning", "Trippelaxeltrycksbegränsning");
        text("conflict-bruksklasse", "Ograniczenie klasy drogi", "Road class limit", "Limită de clasă a drumului", "Обмеження класу дороги", "Kelio klasės apribojimas", "Ограничение на класа на пътя", "Bruksklassebegrensning", "Bärighetsklassbegränsning");
    }

    /** Grant state of a permission for this process. */
    public static int checkPermission(Context context, String permission) {
        // Passes this process's own pid and uid, so the answer is
        // PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the app itself, not for a
        // calling process.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /** The supported language of a tag such as "pl-PL"; anything else, null included, is "en". */
    public static String normalizeLanguage(String language) {
        // Null returns English at once, before trim could throw on it.
        if (language == null) return "en";
        // Only the primary subtag counts: "pl-PL" is trimmed and lowercased to "pl-pl", then split
        // on '-' or '_' to "pl", and "EN_us" gives "en".
        String primary = language.trim().toLowerCase(Locale.ROOT).split("[-_]")[0];
        // Any primary subtag outside the list falls back to English, so "nb-NO" gives "en" even
        // though "no" is listed; the result is always an element of LANGUAGES.
        return LANGUAGES.contains(primary) ? primary : "en";
    }

    public static int languageIndex(String language) {
        // Never -1, because normalizeLanguage only returns listed tags; for example "sv-SE" gives
        // 7 and "de" gives 1.
        return LANGUAGES.indexOf(normalizeLanguage(language));
    }

    /**
     * The outcome of a new route that did not start: 3 when the route that ran before is put back
     * and its guidance goes on, else 4.
     */
    public static int startResult(BooleanSupplier resumer, boolean runningBefore) {
        // When runningBefore is false, the resumer is never called and the result is 4. When it is
        // true, the resumer runs once, and its true gives 3 while its false gives 4.
        return runningBefore && resumer.getAsBoolean() ? 3 : 4;
    }

    /** The text of key in the language; an unknown key is returned as it is. */
    public static String translate(String key, String language) {
        // A key missing from TEXTS, null included, returns the key itself, so an unknown key shows
        // as raw text instead of failing.
        String[] byLanguage = TEXTS.get(key);
        // For example, translate("offRoute", "uk-UA") normalizes to "uk", which is index 3, and
        // returns the fourth entry of that row.
        return byLanguage == null ? key : byLanguage[languageIndex(language)];
    }
}
