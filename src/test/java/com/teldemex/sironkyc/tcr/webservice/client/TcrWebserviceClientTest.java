/*
 * Runs TcrWebserviceClient over HTTP against the TcrServer of the stubs package. The server is
 * started once per class, and the persistent resource tcr.webservice.url points the client to it;
 * the setting is cleared again after the class. The network tests create customers built by
 * customer(), each with one beneficial owner, and then go through the check, rename, delete, token
 * and error paths. The last two tests need no server: they check how CustomerFromPerson maps
 * customer types and how RuleMatchDto behaves in a hash set.
 */
package com.teldemex.sironkyc.tcr.webservice.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.teldemex.sironkyc.stubs.TcrServer;
import com.teldemex.sironkyc.tcr.webservice.TcrResourceNotFoundException;
import com.teldemex.sironkyc.tcr.webservice.TcrWebserviceException;
import com.teldemex.sironkyc.tcr.webservice.api.BeneficialOwnerDto;
import com.teldemex.sironkyc.tcr.webservice.api.CustomerDto;
import com.teldemex.sironkyc.tcr.webservice.api.PersonIdDto;
import com.teldemex.sironkyc.tcr.webservice.api.ScoringResultDto;
import com.teldemex.sironkyc.tcr.webservice.api.enums.CaseStatusType;
import com.teldemex.sironkyc.tcr.webservice.api.enums.CustomerType;
import com.teldemex.sironkyc.tcr.webservice.provider.CustomerFromPerson;
import com.teldemex.sironkyc.tcr.webservice.provider.RuleMatchDto;
import com.teldemex.sironkyc.ws.client.KYCService01Stub;
import com.teldemex.tbutils.res.Resources;

/**
 * The TCR client against the TCR stand-in (tokens for the database user DEMO of client 0001):
 * rename and delete as WebserviceConnection calls them after the KYC service (which refuses without
 * licence), the renewal of an expired token, and the error bodies.
 */
public class TcrWebserviceClientTest {

    /**
     * Shared by all tests of the class, so each test uses its own customer numbers (T 1/A, T3, T4)
     * to keep their data apart on the one server.
     */
    private static TcrServer tcr;

    @BeforeClass
    public static void startTcr() throws Exception {
        tcr = new TcrServer(0, "DE", 1);
        tcr.start();
        // The URL is built from the port the started server reports and ends with a slash. It is
        // set before any test creates a client.
        Resources.instance().setPersistentString("tcr.webservice.url", "http://localhost:" + tcr.getPort() + "/");
    }

    @AfterClass
    public static void stopTcr() {
        // Setting the value back to null leaves the persistent setting empty, so later test
        // classes in the same JVM do not get the address of a stopped server.
        Resources.instance().setPersistentString("tcr.webservice.url", null);
        tcr.stop();
    }

    @Test
    public void customerIsCheckedRenamedAndDeleted() throws Exception {
        // Client 0001 with the database user DEMO, whose token the server issues.
        TcrWebserviceClient client = new TcrWebserviceClient("0001", "DEMO", "demo");
        // A number with a space and a slash, so later calls that pass the number must carry it
        // through intact.
        client.createCustomer(customer("T 1/A", "FR"));
        ScoringResultDto result = client.onlineCheckCustomer("T 1/A");
        // A new FR customer opens a NEW case, and its home country comes back as the first country
        // group, while the DE customer in the token test is NO_INDICIA.
        assertEquals(CaseStatusType.NEW, result.getCaseSummary().getStatus());
        assertEquals("FR", result.getCountryGroups().iterator().next().getCountryCode());

        client.changeCustomerNumber("T 1/A", new PersonIdDto("T2"));
        // After the rename the case status is found under the new number T2 and reports T2 as its
        // customer number.
        assertEquals("T2", client.getCaseStatus("T2").getCustomerNo());
        client.deleteCustomer("T2");
        try {
            client.deleteCustomer("T2");
            fail("deleted twice");
        } catch (TcrResourceNotFoundException e) {
            // WebserviceConnection counts this as done
            assertTrue(e.getMessage(), e.getMessage().contains("T2 not found"));
        }
    }

    @Test
    public void anExpiredTokenIsRenewed() throws Exception {
        TcrWebserviceClient client = new TcrWebserviceClient("0001", "DEMO", "demo");
        client.createCustomer(customer("T3", "DE"));
        String token = client.getContext().getWebToken();
        // Waits just over a second, so the token taken by createCustomer is no longer accepted.
        // The next check must still succeed and must leave a different token in the client's
        // context.
        Thread.sleep(1100);
        assertEquals(CaseStatusType.NO_INDICIA, client.onlineCheckCustomer("T3").getCaseSummary().getStatus());
        assertNotEquals(token, client.getContext().getWebToken());
    }

    @Test
    public void errorBodiesBecomeTheMessage() throws Exception {
        try {
            // The login failure surfaces as a TcrWebserviceException from the first call, with the
            // server's text in the message.
            new TcrWebserviceClient("0001", "DEMO", "wrong").createCustomer(customer("T4", "DE"));
            fail("wrong password");
        } catch (TcrWebserviceException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Bad credentials"));
        }
        try {
            // A customer without a home country is refused by the server, and the message carries
            // both the HTTP status line and the server's text.
            new TcrWebserviceClient("0001", "DEMO", "demo").createCustomer(customer("T4", null));
            fail("no home country");
        } catch (TcrWebserviceException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("400: Bad Request")
                    && e.getMessage().contains("homeCountry are mandatory"));
        }
    }

    /** A person's customer type (Y, J, O, P or blank) makes a person in TCR, any other a legal entity. */
    @Test
    public void customerTypesOfPersonsMakePersons() throws Exception {
        KYCService01Stub.PersonData person = new KYCService01Stub.PersonData();
        person.setPersonID("T5");
        person.setCustType("J");
        // A fresh CustomerFromPerson per call, so only the customer type differs between the two
        // mappings of the same person data.
        assertEquals(CustomerType.PERSON, new CustomerFromPerson().getCustomer(person).getCustomerType());
        person.setCustType("F");
        assertEquals(CustomerType.LEGAL_ENTITY, new CustomerFromPerson().getCustomer(person).getCustomerType());
    }

    /** Rule matches shown alike (they differ in rank and the check date's seconds) are one entry of a hash set. */
    @Test
    public void matchesShownAlikeAreOneEntry() {
        Set<RuleMatchDto> shown = new HashSet<RuleMatchDto>();
        for (int rank = 1; rank <= 2; rank++) {
            // Both matches share regulation, country and rule name, so only the rank and the last
            // digit of the check time tell them apart.
            RuleMatchDto match = new RuleMatchDto();
            match.regulation = "FATCA";
            match.countryCode = "US";
            match.ruleName = "US address";
            match.lastCheckDate = "2026-01-02 10:20:3" + rank;
            match.rank = rank;
            shown.add(match);
        }
        assertEquals(1, shown.size());
    }

    /**
     * Builds customer custNo with one beneficial owner numbered custNo + "-BO" with home country
     * DE; customer("T3", "DE") gives T3 with owner T3-BO. homeCountry may be null, which sets no
     * country on the main customer and makes the server refuse it.
     */
    private static CustomerDto customer(String custNo, String homeCountry) {
        CustomerDto owner = new CustomerDto();
        owner.setCustomerNo(custNo + "-BO");
        owner.setHomeCountry("DE");
        BeneficialOwnerDto bo = new BeneficialOwnerDto();
        bo.setBeneficialOwner(owner);
        CustomerDto customer = new CustomerDto();
        customer.setCustomerNo(custNo);
        customer.setHomeCountry(homeCountry);
        customer.setBeneficialOwners(Collections.singletonList(bo));
        return customer;
    }
}
