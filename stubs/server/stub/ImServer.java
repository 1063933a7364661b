package stub;

import com.google.gson.Gson;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.group.ChannelGroup;
import io.netty.channel.group.DefaultChannelGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.util.concurrent.GlobalEventExecutor;

/**
 * Stand-in for the IM (push message) server that the app's SocketClient connects to. It runs in-process
 * on a free port of 127.0.0.1 (netty) and speaks the client's framing: a 4-byte type, a 4-byte
 * big-endian body length, then a UTF-8 JSON body. It checks each CONNECT and answers CONNACK
 * ACCEPTED, or NOT_AUTHORIZED when the token is missing; answers PINGREQ with PINGRESP; closes the
 * connection on DISCONNECT; pushes messages (PUBLISH) to the accepted clients; and can drop them.
 * Every frame a client sends is kept, in order, for the caller to read.
 */
public class ImServer {
    public static final int CONNECT = 1, CONNACK = 2, PUBLISH = 3, PINGREQ = 12, PINGRESP = 13, DISCONNECT = 14;
    private static final Gson GSON = new Gson();

    /** A frame a client sent: its type and its JSON body (an empty map when it has none). */
    public static class Frame {
        public final int type;
        public final Map<String, Object> body;

        Frame(int type, Map<String, Object> body) {
            this.type = type;
            this.body = body;
        }
    }

    private final NioEventLoopGroup group = new NioEventLoopGroup(1);
    private final ChannelGroup accepted = new DefaultChannelGroup(GlobalEventExecutor.INSTANCE);
    private final BlockingQueue<Frame> received = new LinkedBlockingQueue<>();

    /** Starts listening and returns the port. */
    public int start() throws InterruptedException {
        Channel server = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<Channel>() {
                    @Override
                    protected void initChannel(Channel ch) {
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 4, 4, 0, 0), new Handler());
                    }
                }).bind("127.0.0.1", 0).sync().channel();
        return ((InetSocketAddress) server.localAddress()).getPort();
    }

    public void stop() {
        group.shutdownGracefully(0, 1, TimeUnit.SECONDS).awaitUninterruptibly(5, TimeUnit.SECONDS);
    }

    /** The next frame a client sent, waiting at most 5 s; null when none came. */
    public Frame next() throws InterruptedException {
        return received.poll(5, TimeUnit.SECONDS);
    }

    /** Sends a message (its fields as the client's message JSON) to every accepted client. */
    public void push(Map<String, Object> message) {
        accepted.writeAndFlush(frame(PUBLISH, GSON.toJson(message))).awaitUninterruptibly(5, TimeUnit.SECONDS);
    }

    /** Closes every client connection from the server's side, without a word. */
    public void drop() {
        accepted.close().awaitUninterruptibly(5, TimeUnit.SECONDS);
    }

    private static ByteBuf frame(int type, String body) {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        return Unpooled.buffer(8 + bytes.length).writeInt(type).writeInt(bytes.length).writeBytes(bytes);
    }

    private class Handler extends SimpleChannelInboundHandler<ByteBuf> {
        @Override
        @SuppressWarnings("unchecked")
        protected void channelRead0(ChannelHandlerContext ctx, ByteBuf in) {
            int type = in.readInt();
            String text = in.readCharSequence(in.readInt(), StandardCharsets.UTF_8).toString();
            Map<String, Object> body = text.isEmpty() ? Map.of() : GSON.fromJson(text, Map.class);
            if (type == CONNECT) {
                Object token = body.get("token");
                boolean ok = token instanceof String && !((String) token).isEmpty();
                if (ok) accepted.add(ctx.channel());
                ctx.writeAndFlush(frame(CONNACK, "{\"returnCode\":\"" + (ok ? "ACCEPTED" : "NOT_AUTHORIZED") + "\"}"));
            } else if (type == PINGREQ) {
                ctx.writeAndFlush(frame(PINGRESP, ""));
            } else if (type == DISCONNECT) {
                ctx.close();
            }
            received.add(new Frame(type, body));
        }
    }
}
