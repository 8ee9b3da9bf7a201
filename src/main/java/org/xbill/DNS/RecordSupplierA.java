/*
 * Builds a fresh, empty DNS record object, or an SVCB parameter object, chosen by an integer id
 * fixed when the supplier is created. Each public constant holds one id from 0 to 29, so one
 * shared instance can be handed out wherever a factory for that kind is needed. Each call to get
 * runs the switch on that id and returns a new object, never a cached one. Because the class
 * implements the raw Supplier type, get returns Object and callers must cast the result
 * themselves.
 */
package org.xbill.DNS;

import java.util.function.Supplier;

/** @see Type */
public final class RecordSupplierA implements Supplier {
  /**
   * Despite its name, INSTANCE carries id 0, so its get returns an ARecord.
   */
  public static final RecordSupplierA INSTANCE = new RecordSupplierA(0);
  /**
   * Ids 1 to 7 produce nested SVCBBase parameter objects rather than Record subclasses, so a
   * caller expecting a record must not be given these constants.
   */
  public static final RecordSupplierA PARAMETER_MANDATORY = new RecordSupplierA(1);
  public static final RecordSupplierA PARAMETER_ALPN = new RecordSupplierA(2);
  public static final RecordSupplierA PARAMETER_NO_DEFAULT_ALPN = new RecordSupplierA(3);
  public static final RecordSupplierA PARAMETER_PORT = new RecordSupplierA(4);
  public static final RecordSupplierA PARAMETER_IPV4_HINT = new RecordSupplierA(5);
  public static final RecordSupplierA PARAMETER_ECH = new RecordSupplierA(6);
  public static final RecordSupplierA PARAMETER_IPV6_HINT = new RecordSupplierA(7);
  public static final RecordSupplierA WKS_RECORD = new RecordSupplierA(8);
  public static final RecordSupplierA PTR_RECORD = new RecordSupplierA(9);
  public static final RecordSupplierA HINFO_RECORD = new RecordSupplierA(10);
  public static final RecordSupplierA MINFO_RECORD = new RecordSupplierA(11);
  public static final RecordSupplierA MX_RECORD = new RecordSupplierA(12);
  public static final RecordSupplierA TXT_RECORD = new RecordSupplierA(13);
  public static final RecordSupplierA RP_RECORD = new RecordSupplierA(14);
  public static final RecordSupplierA AFSDB_RECORD = new RecordSupplierA(15);
  public static final RecordSupplierA X25_RECORD = new RecordSupplierA(16);
  public static final RecordSupplierA ISDN_RECORD = new RecordSupplierA(17);
  public static final RecordSupplierA NS_RECORD = new RecordSupplierA(18);
  public static final RecordSupplierA RT_RECORD = new RecordSupplierA(19);
  public static final RecordSupplierA NSAP_RECORD = new RecordSupplierA(20);
  public static final RecordSupplierA NSAP_PTR_RECORD = new RecordSupplierA(21);
  public static final RecordSupplierA SIG_RECORD = new RecordSupplierA(22);
  public static final RecordSupplierA KEY_RECORD = new RecordSupplierA(23);
  public static final RecordSupplierA PX_RECORD = new RecordSupplierA(24);
  public static final RecordSupplierA GPOS_RECORD = new RecordSupplierA(25);
  public static final RecordSupplierA AAAA_RECORD = new RecordSupplierA(26);
  public static final RecordSupplierA LOC_RECORD = new RecordSupplierA(27);
  public static final RecordSupplierA NXT_RECORD = new RecordSupplierA(28);
  public static final RecordSupplierA MD_RECORD = new RecordSupplierA(29);
  /**
   * Selects the branch taken in get; it is final, so a supplier always builds the same kind of
   * object for its whole life.
   */
  public final int classId;

  /**
   * Any int is accepted without a range check; an id outside 0 to 28 is not rejected here but
   * falls through to the default branch in get.
   */
  public RecordSupplierA(int id) {
    this.classId = id;
  }

  @Override
  public final Object get() {
    // Each case maps one id to one no-argument constructor. For example, MX_RECORD holds 12, so
    // its get reaches case 12 and returns a new MXRecord. The numbering must stay in step with the
    // constants above: renumbering a case without changing its constant would silently make that
    // constant build a different type.
    switch (this.classId) {
      case 0:
        return new ARecord();
      case 1:
        return new SVCBBase.ParameterMandatory();
      case 2:
        return new SVCBBase.ParameterAlpn();
      case 3:
        return new SVCBBase.ParameterNoDefaultAlpn();
      case 4:
        return new SVCBBase.ParameterPort();
      case 5:
        return new SVCBBase.ParameterIpv4Hint();
      case 6:
        return new SVCBBase.ParameterEch();
      case 7:
        return new SVCBBase.ParameterIpv6Hint();
      case 8:
        return new WKSRecord();
      case 9:
        return new PTRRecord();
      case 10:
        return new HINFORecord();
      case 11:
        return new MINFORecord();
      case 12:
        return new MXRecord();
      case 13:
        return new TXTRecord();
      case 14:
        return new RPRecord();
      case 15:
        return new AFSDBRecord();
      case 16:
        return new X25Record();
      case 17:
        return new ISDNRecord();
      case 18:
        return new NSRecord();
      case 19:
        return new RTRecord();
      case 20:
        return new NSAPRecord();
      case 21:
        return new NSAP_PTRRecord();
      case 22:
        return new SIGRecord();
      case 23:
        return new KEYRecord();
      case 24:
        return new PXRecord();
      case 25:
        return new GPOSRecord();
      case 26:
        return new AAAARecord();
      case 27:
        return new LOCRecord();
      case 28:
        return new NXTRecord();
      // Reached for id 29 (MD_RECORD) and for every id no case matches, such as -1 or 42, so new
      // RecordSupplierA(42).get() also returns an MDRecord instead of failing.
      default:
        return new MDRecord();
    }
  }
}
