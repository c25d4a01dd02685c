/*
 * Converts a protobuf wire number into a Common.eEvolveLv constant by calling that enum's
 * valueOf(int) with the number.
 */
package renvotra;

final class EvolveLevelLiteMap implements com.google.protobuf.Internal.EnumLiteMap<Common.eEvolveLv> {
          	           @Override
          	           public Common.eEvolveLv findValueByNumber(int number) {
          	             return Common.eEvolveLv.valueOf(number);
          	           }
          	         }
