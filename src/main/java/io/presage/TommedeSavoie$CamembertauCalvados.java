package io.presage;

/** Hands a task's result to a ResponseMapper. */
public record TommedeSavoie$CamembertauCalvados(ResponseMapper mapper) implements PaletdeBourgogne.ResultHandler {

    @Override
    public void a(Object result) { mapper.a(result); }
}
