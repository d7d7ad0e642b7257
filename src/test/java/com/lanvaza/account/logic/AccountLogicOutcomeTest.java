/*
 * Robolectric tests of the Consumer from getProcessAccountResponse, fed hand-built AccountAuthRes
 * answers. answer() makes a plain answer; setting one flag on it must make the consumer throw that
 * flag's exception, which raised() catches and returns. A plain answer must store the sign-in and
 * only then call the static listener, which forgetListener clears after each test. getTbAccount
 * and getCountryCode are checked with phone and email input.
 */
package com.lanvaza.account.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanvaza.account.AbnormalAccountLoginException;
import com.lanvaza.account.ForceResetPasswordException;
import com.lanvaza.account.NeedBindPhoneException;
import com.lanvaza.account.OriginDefaultPasswordException;
import com.lanvaza.account.RiskyAccountLoginException;
import com.lanvaza.account.model.AccountInfo;
import com.lanvaza.account.response.AccountAuthRes;
import com.lanvaza.exception.NeedTwoFactorException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** AccountLogic's rules for a sign-in answer: which follow-up it raises, and when it stores the sign-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountLogicOutcomeTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own AccountLogic.
     */
    private final AccountLogic logic = new AccountLogic();

    @After
    public void forgetListener() {
        // The listener is set through a static method, so clearing it keeps one test's listener
        // out of the next.
        AccountLogic.setOnLoadAccountInfoListener(null);
    }

    private static AccountAuthRes answer() {
        AccountAuthRes res = new AccountAuthRes();
        // "step-token" is the value each follow-up exception must carry.
        res.setToken("step-token");
        res.setAccess_token("access");
        res.setAccountInfo(new AccountInfo("u1", "Name", null, null, null, null, null));
        return res;
    }

    private Throwable raised(AccountAuthRes res) {
        try {
            logic.getProcessAccountResponse().accept(res);
        } catch (Throwable t) {
            return t;
        }
        // fail sits outside the try, so its AssertionError is not mistaken for a raised follow-up.
        fail("no follow-up raised");
        // Never reached, since fail throws; Java still needs a return here.
        return null;
    }

    @Test
    public void eachFlagRaisesItsFollowUpWithTheStepTokenAndStoresNoSignIn() throws Exception {
        AccountAuthRes risky = answer();
        // An abnormalType of "highRisk" raises the risky exception; another value, such as
        // "email", raises the abnormal one, which carries the whole answer.
        risky.setAbnormalType("highRisk");
        assertEquals("step-token", ((RiskyAccountLoginException) raised(risky)).getToken());
        AccountAuthRes abnormal = answer();
        abnormal.setAbnormalType("email");
        assertSame(abnormal, ((AbnormalAccountLoginException) raised(abnormal)).getResponse());
        AccountAuthRes force = answer();
        force.setForceResetPwd(true);
        assertEquals("step-token", ((ForceResetPasswordException) raised(force)).getToken());
        AccountAuthRes orgDefault = answer();
        orgDefault.setOrgDefaultPwd(true);
        assertEquals("step-token", ((OriginDefaultPasswordException) raised(orgDefault)).getToken());
        AccountAuthRes twoFactor = answer();
        twoFactor.setHasGoogleTwoFactor(true);
        assertEquals("step-token", ((NeedTwoFactorException) raised(twoFactor)).getToken());
        AccountAuthRes bind = answer();
        bind.setNeedBindPhone(true);
        assertEquals("step-token", ((NeedBindPhoneException) raised(bind)).getToken());
        // None of the flagged answers stored a sign-in.
        assertFalse(logic.isLogin());
    }

    @Test
    public void theFirstMatchingFlagWins() {
        AccountAuthRes res = answer();
        res.setAbnormalType("highRisk");
        res.setForceResetPwd(true);
        res.setNeedBindPhone(true);
        // Checks the order of the flags: the abnormal type comes before force reset, which comes
        // before binding a phone; clearing the type lets force reset win.
        assertTrue(raised(res) instanceof RiskyAccountLoginException);
        res.setAbnormalType(null);
        assertTrue(raised(res) instanceof ForceResetPasswordException);
    }

    @Test
    public void aPlainAnswerStoresTheSignInThenTellsTheListener() throws Exception {
        List<String> heard = new ArrayList<>();
        // The listener also records the access token, which proves the sign-in is stored before
        // the listener is called.
        AccountLogic.setOnLoadAccountInfoListener(info -> heard.add(info.getId() + " " + logic.getAccessToken()));
        logic.getProcessAccountResponse().accept(answer());
        assertTrue(logic.isLogin());
        assertEquals("u1", logic.getUserId());
        // Called exactly once, with "u1" and the stored "access".
        assertEquals(List.of("u1 access"), heard);
    }

    @Test
    public void phoneAccountsGetTheCountryCodeAndEmailsStayAsTyped() {
        // A phone number gets "+<code>-" in front; an email is returned as typed.
        assertEquals("+44-7700900000", AccountLogic.getTbAccount("7700900000", 44));
        assertEquals("a@b.example", AccountLogic.getTbAccount("a@b.example", 44));
        assertEquals(44, AccountLogic.getCountryCode("+44-7700900000"));
        // Without a "+<code>-" prefix, the country code falls back to 86.
        assertEquals(86, AccountLogic.getCountryCode("7700900000"));
    }
}
