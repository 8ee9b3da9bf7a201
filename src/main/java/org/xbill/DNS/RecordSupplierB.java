/*
 * Second table of the same pattern, a raw Supplier that creates a new, empty DNS record object for
 * an integer id fixed at construction. The constants cover ids 0 to 29, each naming the record
 * type its get produces, except INSTANCE. Every call to get switches on the stored id and
 * constructs a fresh object, so the suppliers hold no mutable state. The return type is Object,
 * and callers cast it to the record type they expect.
 */
package org.xbill.DNS;

import java.util.function.Supplier;

/** @see Type */
public final class RecordSupplierB implements Supplier {
  /**
   * INSTANCE has id 0, which the switch maps to MFRecord, so its get returns an MFRecord rather
   * than anything its name suggests.
   */
  public static final RecordSupplierB INSTANCE = new RecordSupplierB(0);
  public static final RecordSupplierB SRV_RECORD = new RecordSupplierB(1);
  public static final RecordSupplierB NAPTR_RECORD = new RecordSupplierB(2);
  public static final RecordSupplierB KX_RECORD = new RecordSupplierB(3);
  public static final RecordSupplierB CERT_RECORD = new RecordSupplierB(4);
  public static final RecordSupplierB A6_RECORD = new RecordSupplierB(5);
  public static final RecordSupplierB DNAME_RECORD = new RecordSupplierB(6);
  public static final RecordSupplierB OPT_RECORD = new RecordSupplierB(7);
  public static final RecordSupplierB APL_RECORD = new RecordSupplierB(8);
  public static final RecordSupplierB DS_RECORD = new RecordSupplierB(9);
  public static final RecordSupplierB SSHFP_RECORD = new RecordSupplierB(10);
  public static final RecordSupplierB IPSECKEY_RECORD = new RecordSupplierB(11);
  public static final RecordSupplierB RRSIG_RECORD = new RecordSupplierB(12);
  public static final RecordSupplierB NSEC_RECORD = new RecordSupplierB(13);
  public static final RecordSupplierB DNSKEY_RECORD = new RecordSupplierB(14);
  public static final RecordSupplierB DHCID_RECORD = new RecordSupplierB(15);
  public static final RecordSupplierB NSEC3_RECORD = new RecordSupplierB(16);
  public static final RecordSupplierB NSEC3PARAM_RECORD = new RecordSupplierB(17);
  public static final RecordSupplierB TLSA_RECORD = new RecordSupplierB(18);
  public static final RecordSupplierB SMIMEA_RECORD = new RecordSupplierB(19);
  public static final RecordSupplierB HIP_RECORD = new RecordSupplierB(20);
  public static final RecordSupplierB CNAME_RECORD = new RecordSupplierB(21);
  public static final RecordSupplierB CDS_RECORD = new RecordSupplierB(22);
  public static final RecordSupplierB CDNSKEY_RECORD = new RecordSupplierB(23);
  public static final RecordSupplierB OPENPGPKEY_RECORD = new RecordSupplierB(24);
  public static final RecordSupplierB SVCB_RECORD = new RecordSupplierB(25);
  public static final RecordSupplierB HTTPS_RECORD = new RecordSupplierB(26);
  public static final RecordSupplierB SPF_RECORD = new RecordSupplierB(27);
  public static final RecordSupplierB TKEY_RECORD = new RecordSupplierB(28);
  public static final RecordSupplierB TSIG_RECORD = new RecordSupplierB(29);
  /**
   * Chooses which constructor get calls; being final, it fixes the produced type for the
   * supplier's lifetime.
   */
  public final int classId;

  /**
   * Performs no validation: negative or too large ids are stored as given and end up in the
   * default branch of get.
   */
  public RecordSupplierB(int id) {
    this.classId = id;
  }

  @Override
  public final Object get() {
    // Cases 0 to 28 each return a new instance of one record class. For example, DS_RECORD holds
    // 9, and get returns a new DSRecord. Changing a case number without updating the matching
    // constant would make that constant build the wrong type with no error.
    switch (this.classId) {
      case 0:
        return new MFRecord();
      case 1:
        return new SRVRecord();
      case 2:
        return new NAPTRRecord();
      case 3:
        return new KXRecord();
      case 4:
        return new CERTRecord();
      case 5:
        return new A6Record();
      case 6:
        return new DNAMERecord();
      case 7:
        return new OPTRecord();
      case 8:
        return new APLRecord();
      case 9:
        return new DSRecord();
      case 10:
        return new SSHFPRecord();
      case 11:
        return new IPSECKEYRecord();
      case 12:
        return new RRSIGRecord();
      case 13:
        return new NSECRecord();
      case 14:
        return new DNSKEYRecord();
      case 15:
        return new DHCIDRecord();
      case 16:
        return new NSEC3Record();
      case 17:
        return new NSEC3PARAMRecord();
      case 18:
        return new TLSARecord();
      case 19:
        return new SMIMEARecord();
      case 20:
        return new HIPRecord();
      case 21:
        return new CNAMERecord();
      case 22:
        return new CDSRecord();
      case 23:
        return new CDNSKEYRecord();
      case 24:
        return new OPENPGPKEYRecord();
      case 25:
        return new SVCBRecord();
      case 26:
        return new HTTPSRecord();
      case 27:
        return new SPFRecord();
      case 28:
        return new TKEYRecord();
      // Serves TSIG_RECORD (id 29) and also any id without its own case, so new
      // RecordSupplierB(100).get() returns a TSIGRecord rather than throwing.
      default:
        return new TSIGRecord();
    }
  }
}
