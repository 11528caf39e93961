package com.bc.framework;

import com.bc.framework.lic.beans.LicenseBean;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

import javax.swing.JOptionPane;

/**
 * udp class
 * 
 */
public class UDPServer {
    // udp port number
    private static final int PORT = 50745;

    // udp class that can bind port
    private DatagramSocket dataSocket;
    // udp class that can send or receive data
    private DatagramPacket dataPacket;
    private byte[] receiveByte; // datagram packet data that receive from other
                                // app
    private byte[] sendDataByte; // datagram packet data that will send to other
                                    // app

    private String receiveStr; // the receive string compare with sendByte key
    private String sendStr; // a byte key

    /**
     * True only when the loop ended on this instance's own shutdownself message. It suppresses the
     * in-use dialog and the window close.
     */
    private boolean shutdownSelf;

    private LicenseBean compareTime;

    /**
     *
     * @param compareTime
     *            a license bean for UDP
     */
    public UDPServer(LicenseBean compareTime) {
        this.compareTime = compareTime;
    }

    /**
     * try bind udp port
     *
     * @exception SocketException
     */
    public void tryBound() throws SocketException {
        // Throws SocketException when the port is already bound, which UDPChecker uses to detect
        // another running copy on this host.
        dataSocket = new DatagramSocket(PORT);
    }

    public boolean isNull() {
        if (dataSocket == null)
            return true;
        else
            return false;
    }

    /**
     * send UDP data
     *
     * @exception IOException
     */
    public void sendToAll() throws IOException {
        try {

            // Sends two packets to udp.broadcast.address, which defaults to 255.255.255.255. The
            // first holds the current time in milliseconds and the second the activation number,
            // which is what listeners compare.
            sendDataByte = new byte[1024];
            sendStr = String.valueOf(System.currentTimeMillis());
            sendDataByte = sendStr.getBytes();
            // send to all UDP port 50745's client(all are another same
            // application)
            dataPacket = new DatagramPacket(sendDataByte, sendDataByte.length,
                    InetAddress.getByName(System.getProperty("udp.broadcast.address", "255.255.255.255")), PORT);
            dataSocket.send(dataPacket);

            // send compared data again in different data packet.
            sendStr = compareTime.getActivationNum();

            sendDataByte = sendStr.getBytes();
            // send to all UDP port 50745's client(all are another same
            // application)
            dataPacket = new DatagramPacket(sendDataByte, sendDataByte.length,
                    InetAddress.getByName(System.getProperty("udp.broadcast.address", "255.255.255.255")), PORT);

            dataSocket.send(dataPacket);

        } catch (SocketException se) {
            ApplicationContext.getBarcodeLogger().error(se.getMessage(), se);
        } catch (IOException ie) {
            ApplicationContext.getBarcodeLogger().error(ie.getMessage(), ie);
        }
    }

    public void shutdownSelf() {
        // Nothing is sent when the port was never bound.
        if (dataSocket == null)
            return;
        try {
            // startListen matches this case-insensitively and ends its loop without showing the
            // in-use dialog.
            sendStr = "shutdownself";
            sendDataByte = sendStr.getBytes();
            // send to this host's own listener
            dataPacket = new DatagramPacket(sendDataByte,
                    sendDataByte.length, InetAddress.getLocalHost(), PORT);
            dataSocket.send(dataPacket);
        } catch (SocketException se) {
            ApplicationContext.getBarcodeLogger().error(se.getMessage(), se);
        } catch (IOException ie) {
            ApplicationContext.getBarcodeLogger().error(ie.getMessage(), ie);
        } catch (NullPointerException ne) {
            ApplicationContext.getBarcodeLogger().error(ne.getMessage(), ne);
        }
    }

    /**
     * listen UDP data from other application that has same UDP port bound
     *
     * @exception IOException
     */
    public void startListen() throws IOException {
        // i is reset to 0 after every packet, so only a break leaves the loop; an empty datagram
        // also keeps it running.
        int i = 0;
        String fromIP = null;
        String homeIP = null;

        // loop until a shutdown message is received
        while (i == 0) {
            // create byte for receive data.
            receiveByte = new byte[1024];
            // create receive packet
            dataPacket = new DatagramPacket(receiveByte, receiveByte.length);
            // init a receive string buffer
            receiveStr = "";
            // receive data
            dataSocket.receive(dataPacket);

            // get receive data length
            i = dataPacket.getLength();
            // do action when receive data
            if (i > 0) {
                // Only the received length is decoded. The buffer holds 1024 bytes, so longer
                // datagrams are cut.
                receiveStr = new String(receiveByte, 0, dataPacket.getLength());
                fromIP = dataPacket.getAddress().getHostAddress();
                homeIP = InetAddress.getLocalHost().getHostAddress();

                // Sent by another instance that found our activation number. It ends the loop and
                // leads to the in-use dialog and window close.
                if ("shutdown".equalsIgnoreCase(receiveStr)) {
                    break;
                }
                if ("shutdownself".equalsIgnoreCase(receiveStr)) {
                    shutdownSelf = true;
                    break;
                }

                // Packets from this host's own address, including our own broadcasts, are never
                // compared.
                if (!homeIP.equalsIgnoreCase(fromIP)) {
                    receiveStr = receiveStr.toUpperCase();

                    // Uppercasing does not change the case-insensitive compare. A match also needs
                    // "Y-" somewhere after the first character, since indexOf must be greater than
                    // 0.
                    if (compareTime.getActivationNum()
                            .equalsIgnoreCase(receiveStr)
                            && receiveStr.indexOf("Y-") > 0) {
                        // tell the other instance to shut down
                        try {

                            sendDataByte = new byte[1024];
                            sendStr = "shutdown";
                            sendDataByte = sendStr.getBytes();
                            // The reply goes only to the sender, which then shows the in-use
                            // dialog and closes.
                            dataPacket = new DatagramPacket(sendDataByte,
                                    sendDataByte.length, InetAddress
                                            .getByName(fromIP), PORT);
                            dataSocket.send(dataPacket);

                        } catch (SocketException se) {
                            ApplicationContext.getBarcodeLogger().error(
                                    se.getMessage(), se);
                        } catch (IOException ie) {
                            ApplicationContext.getBarcodeLogger().error(
                                    ie.getMessage(), ie);
                        }

                    }
                }
                if (i != 0)
                    i = 0;
            }
        }

        // prompt a message dialog
        if (!shutdownSelf) {
            // Reached only after a "shutdown" message, and fromIP holds that sender's address.
            JOptionPane.showMessageDialog(ApplicationContext.getMainWindow(),
                    ApplicationContext.getMessage(
                            "com.bc.framework.registration.inuse", fromIP,
                            compareTime.getActivationNum()));
            // shutdown current application
            ApplicationContext.getMainWindow().dispose();
        }
    }
}
