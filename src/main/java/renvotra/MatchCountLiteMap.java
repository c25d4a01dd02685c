/*
 * Lets protobuf decode a wire number into a Common.eMatchCount constant by passing it to that
 * enum's valueOf(int).
 */
package renvotra;

final class MatchCountLiteMap implements com.google.protobuf.Internal.EnumLiteMap<Common.eMatchCount> {
          	           @Override
          	           public Common.eMatchCount findValueByNumber(int number) {
          	             return Common.eMatchCount.valueOf(number);
          	           }
          	         }
