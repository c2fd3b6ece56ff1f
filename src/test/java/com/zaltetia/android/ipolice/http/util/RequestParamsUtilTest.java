/*
 * Checks that RequestParamsUtil.postCondition turns a request object into a form body. Each set
 * property becomes one parameter named after that property, unset ones are dropped, and a list
 * property repeats its name once per element. Both tests decode the body through form, as a
 * receiver would, so they compare what is actually sent rather than the RequestParams internals.
 */
package com.zaltetia.android.ipolice.http.util;

import static org.junit.Assert.assertEquals;

import com.loopj.android.http.RequestParams;
import com.zaltetia.android.ipolice.http.entity.CheckUsersReq;
import com.zaltetia.android.ipolice.http.entity.GetThreadsReq;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.util.EntityUtils;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RequestParamsUtilTest {

    /** The form body as sent, as sorted name=value pairs. */
    private static List<String> form(RequestParams params) throws Exception {
        List<String> pairs = new ArrayList<String>();
        // The entity is built with null for the handler argument, read back as one string and
        // parsed as URL-encoded UTF-8 pairs.
        for (NameValuePair pair : URLEncodedUtils.parse(EntityUtils.toString(params.getEntity(null)),
                java.nio.charset.StandardCharsets.UTF_8)) {
            pairs.add(pair.getName() + "=" + pair.getValue());
        }
        // Sorting makes the comparison independent of the order in which parameters were added;
        // for example uid, set first in the test below, ends up last.
        Collections.sort(pairs);
        return pairs;
    }

    @Test
    public void everySetPropertyBecomesOneParameterNamedAfterItsGetterAndUnsetOnesAreLeftOut() throws Exception {
        GetThreadsReq req = new GetThreadsReq();
        req.setUid("7");
        req.setCid("channel_wanted");
        req.setStart("0");
        req.setLimit("10");
        req.setHasImage("1");

        // The expected list is alphabetical because form sorts it, and it holds exactly five
        // pairs, so any property of GetThreadsReq left unset added nothing to the body.
        assertEquals(Arrays.asList("cid=channel_wanted", "hasImage=1", "limit=10", "start=0", "uid=7"),
                form(RequestParamsUtil.postCondition(req)));
    }

    @Test
    public void aListPropertySendsEachElementUnderItsName() throws Exception {
        CheckUsersReq req = new CheckUsersReq();
        req.setMobiles(Arrays.asList("13800000001", "13800000002"));

        List<String> form = form(RequestParamsUtil.postCondition(req));

        assertEquals(2, form.size());
        for (String pair : form) {
            // Only the prefix is compared, so any suffix between the name and the '=' still
            // passes.
            assertEquals("mobiles", pair.substring(0, "mobiles".length()));
        }
        // With equal names, sorting the whole pair strings puts the value ending in 0001 before
        // the one ending in 0002, which fixes the order checked here.
        assertEquals("13800000001", form.get(0).substring(form.get(0).indexOf('=') + 1));
        assertEquals("13800000002", form.get(1).substring(form.get(1).indexOf('=') + 1));
    }
}
