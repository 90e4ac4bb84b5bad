/*
 * Declares a buffered byte output that is both a ByteSink and a WritableByteChannel and is built
 * around an okio Buffer. It has writers for okio Sources, ByteStrings, byte arrays, strings in
 * UTF-8 or a given Charset, and numbers. Nearly every writer returns a BufferedByteSink, so calls
 * can be chained, as in sink.writeByte(1).writeInt(42).emit(); writeAll returns a long instead.
 * The interface holds no state and sets no call order of its own.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.ByteString;
import okio.Source;

/*==============================================================================
 * 接口BufferedByteSink
 *
 * 功能描述：带缓冲的字节输出，定义了一系列把数据写入内部Buffer的方法。
 *==============================================================================
 */
public interface BufferedByteSink extends ByteSink, WritableByteChannel {

    //返回Buffer
    Buffer buffer();

    @Override
    void flush() throws IOException;

    //把Buffer里已写满的Segment写出
    BufferedByteSink emitCompleteSegments() throws IOException;

    //把整个Buffer写出
    BufferedByteSink emit() throws IOException;

    //根据指定的字节数，去ByteSource里读数据，然后写入到Buffer
    BufferedByteSink write(Source source, long byteCount) throws IOException;

    //从ByteSource里读数据，然后全部写入到Buffer
    long writeAll(Source source) throws IOException;

    //把ByteString写入到Buffer
    BufferedByteSink write(ByteString byteString) throws IOException;

    //把字节数组写入到Buffer
    BufferedByteSink write(byte[] source) throws IOException;

    //把字节数组中指定范围的字节写入到Buffer
    BufferedByteSink write(byte[] source, int offset, int byteCount) throws IOException;

    //把字符串以UTF-8编码写入到Buffer
    BufferedByteSink writeUtf8(String string) throws IOException;

    //把字符串指定范围的字符以UTF-8编码写入到Buffer
    BufferedByteSink writeUtf8(String string, int beginIndex, int endIndex) throws IOException;

    //把一个码点以UTF-8编码写入到Buffer
    BufferedByteSink writeUtf8CodePoint(int codePoint) throws IOException;

    //把字符串以特定的编码写入到Buffer
    BufferedByteSink writeString(String string, Charset charset) throws IOException;

    //把字符串指定范围的字符以特定的编码写入到Buffer
    BufferedByteSink writeString(String string, int beginIndex, int endIndex, Charset charset) throws IOException;

    /**
     * Like the writers above, each numeric writer returns a BufferedByteSink, so a fixed-layout
     * record can be written as one chained expression. The short and int writers take an int
     * parameter and the long writers take a long.
     */
    BufferedByteSink writeByte(int b) throws IOException;

    BufferedByteSink writeShort(int s) throws IOException;

    BufferedByteSink writeShortLe(int s) throws IOException;

    BufferedByteSink writeInt(int i) throws IOException;

    BufferedByteSink writeIntLe(int i) throws IOException;

    BufferedByteSink writeLong(long v) throws IOException;

    BufferedByteSink writeLongLe(long v) throws IOException;

    BufferedByteSink writeDecimalLong(long v) throws IOException;

    BufferedByteSink writeHexadecimalUnsignedLong(long v) throws IOException;

    //得到BufferedByteSink的一个OutputStream
    OutputStream outputStream();
}
