/*
 * Drives the quality-certification screens as a user would and checks what they show: the
 * certified products listed page by page, a picture screen given a server path, and the PDF viewer
 * opened through AppUtils.openDocument. Server data is set up through CropJobsTest.api, and every
 * wait goes through Ui.until, since answers arrive only while the main looper runs.
 */
package com.welnorex.gzny;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welnorex.gzny.activity.ResultsShowPicActivity;
import com.welnorex.gzny.activity.ShowPdfActivity;
import com.welnorex.gzny.fragment.QualityCertificationFragment;
import com.welnorex.gzny.fragment.quality_certification.ResultsShowFragment;
import com.welnorex.gzny.tool.AppConfig;
import com.welnorex.gzny.tool.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The certified products showcase and its viewers: a certificate picture, and a PDF fetched from the server showing its page count. */
@RunWith(AppRunner.class)
public class ViewersTest {

    @Test
    public void theShowcaseLoadsEveryCertifiedProductPageByPage() {
        // the farmer has one certified product and one application; eleven more are applied for, then all pass
        for (int i = 0; i < 11; i++) CropJobsTest.api("i/certification/addCertify?userId=1&cropId=1&phone=13800000001&obj=J41%20" + i);
        // Each "id" in the pending list's answer is an application waiting; rows=20 leaves room
        // for all twelve, and applyStatus=2 passes each one.
        Matcher pending = Pattern.compile("\"id\":\"(\\d+)\"").matcher(CropJobsTest.api("i/certification/listApply?userId=1&applyStatus=1&rows=20"));
        while (pending.find()) CropJobsTest.api("i/certification/certifyFile?applyStatus=2&id=" + pending.group(1));
        CropJobsTest.login("farmer", "farmer123");
        // A bare FragmentActivity hosts the fragment; commitNow adds it at once, so its tab is on
        // screen for the tap.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new QualityCertificationFragment()).commitNow();
        Ui.tapText(host, "产品展示");
        Ui.until("the showcase", () -> QuestionJobsTest.view(host.getSupportFragmentManager(), ResultsShowFragment.class) != null);
        RecyclerView list = QuestionJobsTest.view(host.getSupportFragmentManager(), ResultsShowFragment.class).findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> products = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Pages hold ten products: the thirteen certified ones arrive as 10, then 3.
        Ui.until("page 1", () -> products.getData().size() == 10);
        // Showing the last row is what asks for the next page.
        list.scrollToPosition(products.getItemCount() - 1);
        Ui.until("page 2", () -> products.getData().size() == 13);
        list.scrollToPosition(products.getItemCount() - 1);
        // The third request finds nothing more, so the list's end footer becomes its last shown
        // line.
        Ui.until("the list's end", () -> Ui.shown(list).endsWith("暂无数据\n"));
        // Position 12 is the thirteenth and last product; its row opens the PDF viewer under the
        // showcase's title.
        Ui.tapRow(list, 12);
        assertEquals("产品展示", ((TextView) Ui.next(ShowPdfActivity.class).findViewById(R.id.title)).getText());
    }

    @Test
    public void thePictureScreenShowsThePictureAtTheGivenPath() {
        Intent intent = new Intent(Ui.app(), ResultsShowPicActivity.class).putExtra("url", "/files/banner/1.png");
        ResultsShowPicActivity screen = Robolectric.buildActivity(ResultsShowPicActivity.class, intent).setup().get();
        ImageView img = screen.findViewById(R.id.img);
        Ui.until("the picture", () -> img.getDrawable() != null);
        Drawable picture = img.getDrawable();
        // Cross-multiplied so the width-to-height ratio of 320 to 120 is checked without integer
        // division: a 640 x 240 picture gives 76800 on both sides.
        assertEquals(320 * picture.getIntrinsicHeight(), 120 * picture.getIntrinsicWidth());
    }

    @Test
    public void aPdfIsDownloadedAndShowsItsPageCountAndAFileThatIsNoPdfIsDropped() {
        AppUtils.openDocument(Ui.app(), "pdf", "用户手册", AppConfig.serverHostAlt2 + "/attachs/manual.pdf", "", false);
        assertEquals("用户手册", ((TextView) Ui.next(ShowPdfActivity.class).findViewById(R.id.title)).getText());
        // The viewer tells the page it is on out of the total, here 1 of 3.
        Ui.until("the page count", () -> "1/3".equals(Ui.toast()));

        AppUtils.openDocument(Ui.app(), "pdf", "证书", AppConfig.serverHostAlt2 + "/files/banner/1.png", "", false);
        // The path extra is where the download was written; it is read before the wait so the file
        // can be checked afterwards.
        String path = Ui.next(ShowPdfActivity.class).getIntent().getStringExtra("path");
        Ui.until("the damage told", () -> "PDF文件已损坏".equals(Ui.toast()));
        assertFalse(new File(path).exists());
    }
}
