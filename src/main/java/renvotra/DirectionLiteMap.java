/*
 * Maps a wire number read by protobuf to a Common.eDirection constant through that enum's own
 * valueOf(int) lookup.
 */
package renvotra;

final class DirectionLiteMap implements com.google.protobuf.Internal.EnumLiteMap<Common.eDirection> {
          	           @Override
          	           public Common.eDirection findValueByNumber(int number) {
          	             return Common.eDirection.valueOf(number);
          	           }
          	         }
