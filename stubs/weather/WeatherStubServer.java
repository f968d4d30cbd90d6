/*
 * STAND-IN, not the real service: a local current-weather server in the shape of Open-Meteo's
 * GET /v1/forecast?latitude=..&longitude=..&current=temperature_2m,is_day,weather_code
 * [&temperature_unit=fahrenheit]. It answers every place with the conditions in the data file it is
 * given (a properties file: temperature_2m in Celsius, is_day, weather_code), read on each request,
 * and 503 while that file is missing. Bound to 127.0.0.1 on a free port (or the port given).
 * Run: java stubs/weather/WeatherStubServer.java DATA_FILE [PORT]
 */
package weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class WeatherStubServer {
    private final HttpServer server;
    private final File dataFile;

    public WeatherStubServer(File dataFile, int port) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/forecast", this::handle);
        server.start();
    }

    /** The address to put in the weather_url setting. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/forecast";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                query.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        int status = 200;
        String body;
        try {
            body = answer(query);
        } catch (IllegalArgumentException e) {
            status = 400;
            body = error(e.getMessage());
        } catch (IOException e) {
            status = 503;
            body = error("no weather data: " + e.getMessage());
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(Map<String, String> query) throws IOException {
        double latitude = number(query, "latitude");
        double longitude = number(query, "longitude");
        if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
            throw new IllegalArgumentException("Latitude must be in range of -90 to 90°, longitude -180 to 180°");
        }
        String unit = query.getOrDefault("temperature_unit", "celsius");
        if (!unit.equals("celsius") && !unit.equals("fahrenheit")) {
            throw new IllegalArgumentException("Unknown temperature_unit " + unit);
        }
        Properties data = new Properties();
        try (InputStream in = new FileInputStream(dataFile)) {
            data.load(in);
        }
        StringBuilder units = new StringBuilder();
        StringBuilder current = new StringBuilder();
        for (String variable : query.getOrDefault("current", "").split(",")) {
            if (variable.isEmpty()) {
                continue;
            }
            String value = data.getProperty(variable);
            if (value == null) {
                throw new IllegalArgumentException("Cannot initialize WeatherVariable from invalid String value " + variable);
            }
            String variableUnit = variable.equals("weather_code") ? "wmo code" : "";
            if (variable.equals("temperature_2m")) {
                double celsius = Double.parseDouble(value);
                value = unit.equals("fahrenheit") ? String.format(Locale.US, "%.1f", celsius * 9 / 5 + 32) : value;
                variableUnit = unit.equals("fahrenheit") ? "°F" : "°C";
            }
            units.append(",\"").append(variable).append("\":\"").append(variableUnit).append('"');
            current.append(",\"").append(variable).append("\":").append(value);
        }
        // Open-Meteo's real reply also carries fields such as generationtime_ms, timezone and
        // elevation, plus a time and an interval inside current. This stub's reply holds only the
        // echoed coordinates, the units and the values that were asked for.
        return String.format(Locale.US, "{\"latitude\":%.4f,\"longitude\":%.4f,\"current_units\":{%s},\"current\":{%s}}",
                latitude, longitude, units.length() > 0 ? units.substring(1) : "",
                current.length() > 0 ? current.substring(1) : "");
    }

    private static double number(Map<String, String> query, String name) {
        try {
            return Double.parseDouble(query.get(name));
        } catch (NullPointerException | NumberFormatException e) {
            throw new IllegalArgumentException("Parameter " + name + " is missing or not a number");
        }
    }

    private static String error(String reason) {
        return "{\"error\":true,\"reason\":\"" + reason.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
    }

    public static void main(String[] args) throws IOException {
        WeatherStubServer server = new WeatherStubServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("weather stand-in at " + server.getUrl());
    }
}
