package com.calvalio.networkprobe;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stand-in for the TCP and UDP hosts that the network probe checks: servers on loopback that
 * answer each message with the same bytes, after a short delay as a real host over a network would.
 */
public final class EchoServers {
    private static final long DELAY_MS = 20;

    private EchoServers() {
    }

    /** A TCP server: each connection gets back what it sent first, then is closed. */
    public static ServerSocket tcp() throws IOException {
        final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        start(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try (Socket socket = server.accept()) {
                        byte[] buffer = new byte[256];
                        int read = socket.getInputStream().read(buffer);
                        Thread.sleep(DELAY_MS);
                        socket.getOutputStream().write(buffer, 0, Math.max(read, 0));
                    } catch (Exception ignore) {
                    }
                }
            }
        });
        return server;
    }

    /** A UDP server: each datagram is sent back to its sender. */
    public static DatagramSocket udp() throws IOException {
        final DatagramSocket server = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        start(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[256];
                while (!server.isClosed()) {
                    try {
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        server.receive(packet);
                        Thread.sleep(DELAY_MS);
                        server.send(new DatagramPacket(packet.getData(), packet.getLength(), packet.getSocketAddress()));
                    } catch (Exception ignore) {
                    }
                }
            }
        });
        return server;
    }

    private static void start(Runnable loop) {
        Thread thread = new Thread(loop, "echo-server");
        thread.setDaemon(true);
        thread.start();
    }
}
