/*
 * Receives the result or error for one request and gives it to the listener the service registered
 * under the same result type and request id, then removes that listener. Once no listeners remain
 * for that type, the service's pending state for it is reset to 0. A result arrives as an encoded
 * string. It is decoded, Base64-decoded into a Parcel and read back as the Parcelable class that
 * matches the result type.
 */
package com.unionpay.tsmservice.mi;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import com.unionpay.tsmservice.mi.result.AcquireSeAppListResult;
import com.unionpay.tsmservice.mi.result.EncryptDataResult;
import com.unionpay.tsmservice.mi.result.GetEncryptDataResult;
import com.unionpay.tsmservice.mi.result.InitResult;
import com.unionpay.tsmservice.mi.result.OnlinePaymentVerifyResult;
import com.unionpay.tsmservice.mi.result.PayResultNotifyResult;
import com.unionpay.tsmservice.mi.result.PinRequestResult;
import com.unionpay.tsmservice.mi.result.VendorPayStatusResult;

final class ResultCallback
  extends BaseCallback
{
  /**
   * Key of the listener in the service's map, turned into a string for each lookup.
   */
  private int requestId;
  /**
   * Chooses both the listener map and the Parcelable class read in onResult.
   */
  private int resultType;
  final TsmService service;
  
  private ResultCallback(TsmService service, int resultType, int requestId)
  {
    this.service = service;
    this.resultType = resultType;
    this.requestId = requestId;
  }
  
  // Package-visible entry point; the last argument is ignored.
  ResultCallback(TsmService service, int resultType, int requestId, byte unused)
  {
    this(service, resultType, requestId);
  }
  
  @Override
  public final void onError(String errorCode, String errorDesc)
  {
    Bundle bundle = new Bundle();
    bundle.putString("errorCode", errorCode);
    bundle.putString("errorDesc", errorDesc);
    // Delivery comes before removal, and the pending state is reset only when the map is empty, so
    // other outstanding requests of the same type keep it set.
    TsmService.deliverResult(TsmService.listenersOf(service, resultType).get(String.valueOf(requestId)), bundle);
    TsmService.listenersOf(service, resultType).remove(String.valueOf(requestId));
    if (TsmService.listenersOf(service, resultType).isEmpty()) {
      service.pendingStates[resultType] = 0;
    }
  }
  
  @Override
  public final void onResult(Bundle resultBundle)
  {
    new Bundle();
    int type = resultType;
    Bundle response = new Bundle();
    Parcel parcel = Parcel.obtain();
    String errorCode = resultBundle.getString("errorCode");
    String result = resultBundle.getString("result");
    response.putString("errorCode", errorCode);
    // The labelled block lets every path (no decoded data, an unhandled type, or a parsed result)
    // fall through to recycling the Parcel and delivering.
    parse:
    {
      if (!TextUtils.isEmpty(result))
      {
        // Flag 0 is Base64.DEFAULT.
        byte[] data = Base64.decode(TsmService.decodeResult(result), 0);
        if (data != null && data.length != 0)
        {
          parcel.unmarshall(data, 0, data.length);
          parcel.setDataPosition(0);
        }
        // A non-empty result that decodes to no bytes is answered with a new bundle whose error
        // code is overwritten and which has no result entry.
        if (parcel.dataSize() == 0)
        {
          response.putString("errorCode", "");
          resultBundle = response;
          break parse;
        }
      }
      Parcelable parcelable;
      switch (type)
      {
      // Types without a case leave resultBundle as received, so the listener gets the incoming
      // bundle with its still-encoded result string.
      default: 
        break parse;
      case 12: 
        parcelable = (PayResultNotifyResult)parcel.readParcelable(PinRequestResult.class.getClassLoader());
        break;
      case 11: 
        parcelable = (PinRequestResult)parcel.readParcelable(PinRequestResult.class.getClassLoader());
        break;
      case 10: 
        parcelable = (OnlinePaymentVerifyResult)parcel.readParcelable(OnlinePaymentVerifyResult.class.getClassLoader());
        break;
      // Types 8 and 9 share one result class.
      case 8: 
      case 9: 
        parcelable = (VendorPayStatusResult)parcel.readParcelable(VendorPayStatusResult.class.getClassLoader());
        break;
      case 6: 
        parcelable = (AcquireSeAppListResult)parcel.readParcelable(AcquireSeAppListResult.class.getClassLoader());
        break;
      case 2: 
        parcelable = (GetEncryptDataResult)parcel.readParcelable(GetEncryptDataResult.class.getClassLoader());
        break;
      case 1: 
        parcelable = (EncryptDataResult)parcel.readParcelable(EncryptDataResult.class.getClassLoader());
        break;
      case 0: 
        parcelable = (InitResult)parcel.readParcelable(InitResult.class.getClassLoader());
      }
      // When the incoming result string was empty, the switch has still read from the unfilled
      // Parcel, and that value is stored here.
      response.putParcelable("result", parcelable);
      resultBundle = response;
    }
    parcel.recycle();
    TsmService.deliverResult(TsmService.listenersOf(service, resultType).get(String.valueOf(requestId)), resultBundle);
    TsmService.listenersOf(service, resultType).remove(String.valueOf(requestId));
    if (TsmService.listenersOf(service, resultType).isEmpty()) {
      service.pendingStates[resultType] = 0;
    }
  }
}
