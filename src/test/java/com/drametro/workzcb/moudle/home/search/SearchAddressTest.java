/*
 * Tests SearchAddressActivity's keyword history, which outlives a screen: every check reads the
 * list from a newly built activity. `search` types a word and presses the search button, and
 * `history` collects the `search_key_word` of each entry in the history adapter. The tests check
 * that an empty search is refused, that a repeated word is kept once, and that a deleted word
 * stays deleted after another screen searched.
 */
package com.drametro.workzcb.moudle.home.search;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drametro.workzcb.AppTestBase;
import com.drametro.workzcb.R;
import com.drametro.workzcb.moudle.bean.SearchEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressTest extends AppTestBase {

    private static List<String> history(SearchAddressActivity screen) {
        List<String> words = new ArrayList<>();
        RecyclerView list = screen.findViewById(R.id.rv_sarch_history);
        // Every item in the history adapter is cast to SearchEntity; another item type would fail
        // the test with ClassCastException.
        for (Object e : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) words.add(((SearchEntity) e).search_key_word);
        return words;
    }

    private static void search(SearchAddressActivity screen, String word) {
        ((EditText) screen.findViewById(R.id.et_search_company)).setText(word);
        screen.findViewById(R.id.tv_screen_type).performClick();
        await(() -> true);
    }

    @Test
    public void pastKeywordsAreKeptOnceEach() {
        SearchAddressActivity screen = Robolectric.buildActivity(SearchAddressActivity.class).setup().get();
        // An empty keyword is refused with a toast instead of being searched or saved.
        search(screen, "");
        assertEquals("\u641c\u7d22\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a", ShadowToast.getTextOfLatestToast());
        search(screen, "电子厂");
        search(screen, "五金");
        // Repeating a word must not add a second entry: three searches over two distinct words
        // leave exactly two.
        search(screen, "电子厂");
        // A fresh screen is built so the history comes from storage, not from the first screen's
        // adapter.
        List<String> kept = history(Robolectric.buildActivity(SearchAddressActivity.class).setup().get());
        assertEquals(2, kept.size());
        // The sort makes the check independent of the order the screen lists the words in.
        kept.sort(String::compareTo);
        assertEquals("[五金, 电子厂]", kept.toString());
    }

    @Test
    public void aKeywordDeletedAfterASearchStaysDeleted() {
        // The first screen saves a keyword and is left alone; the second screen then adds its own,
        // so its list holds both.
        search(Robolectric.buildActivity(SearchAddressActivity.class).setup().get(), "五金");
        SearchAddressActivity screen = Robolectric.buildActivity(SearchAddressActivity.class).setup().get();
        search(screen, "电子厂");
        RecyclerView list = screen.findViewById(R.id.rv_sarch_history);
        // The delete button is found in the row at the index of the earlier keyword, so the test
        // works whichever order the rows are in.
        list.findViewHolderForAdapterPosition(history(screen).indexOf("五金")).itemView.findViewById(R.id.iv_delete).performClick();
        assertEquals("[电子厂]", history(Robolectric.buildActivity(SearchAddressActivity.class).setup().get()).toString());
    }
}
