/*
 * Gives protobuf a number-to-constant lookup for Common.eDevourState by forwarding each wire
 * number to that enum's valueOf(int).
 */
package renvotra;

final class DevourStateLiteMap implements com.google.protobuf.Internal.EnumLiteMap<Common.eDevourState> {
          	           @Override
          	           public Common.eDevourState findValueByNumber(int number) {
          	             return Common.eDevourState.valueOf(number);
          	           }
          	         }
